/*
 * Writes warning-level Android log lines under two fixed tags, one general and one for purchases.
 */
package com.pridevex.flippk;

import android.util.Log;

public class LogUtils {

	public static void out(String msg) {
		Log.w("doodle", msg);
	}

	public static void purchase(String msg) {
		Log.w("purchase", msg);
	}
}
