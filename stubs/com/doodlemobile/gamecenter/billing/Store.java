// Stand-in for the Doodle billing library (a billing service, not rebuilt): it answers unpaid.
// buy() delivers nothing unless a test's own call to setPaying(true) has set it to pay.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Store {

	private static boolean paying = false;

	private final Handler billingHandler = new Handler(Looper.getMainLooper());

	public Store(String base64EncodedPublicKey, Goods[] goods) {
	}

	/** For tests only: whether purchases are paid from now on. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	public Handler getBillingHandler() {
		return billingHandler;
	}

	public void onCreate(Activity activity) {
	}

	public void buy(Goods goods) {
		if (paying)
			goods.onPurchaseSuccess(new Purchase(goods.getSku()));
	}
}
