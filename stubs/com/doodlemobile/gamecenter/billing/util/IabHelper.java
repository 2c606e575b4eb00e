// Stand-in for the Doodle billing library (a billing service, not rebuilt): it answers unpaid.
// consumeAsync hands the purchase straight to the listener.
package com.doodlemobile.gamecenter.billing.util;

import android.content.Context;

public class IabHelper {

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase);
	}

	public IabHelper(Context context, String base64EncodedPublicKey) {
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase);
	}
}
