// Stand-in for Flurry analytics (no served version has onStartSession(Context, String)): writes each
// session start and end, each event with its parameters, and the version name to the log under "Flurry".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	private static final String TAG = "Flurry";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end");
	}

	public static void logEvent(String event) {
		Log.i(TAG, "event " + event);
	}

	public static void logEvent(String event, Map<String, String> parameters) {
		Log.i(TAG, "event " + event + " " + parameters);
	}

	public static void setVersionName(String versionName) {
		Log.i(TAG, "version " + versionName);
	}

	public static class Builder {

		private boolean logEnabled;

		public Builder withLogEnabled(boolean logEnabled) {
			this.logEnabled = logEnabled;
			return this;
		}

		/**
		 * Only logs whether logging is on; Flurry's own builder starts the SDK with the key, which
		 * this stub ignores.
		 */
		public void build(Context context, String apiKey) {
			Log.i(TAG, "init, log enabled: " + logEnabled);
		}
	}
}
