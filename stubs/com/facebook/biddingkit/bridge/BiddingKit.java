// Stand-in for Facebook's BiddingKit (ad bidding; no registry serves it): init does nothing.
package com.facebook.biddingkit.bridge;

import android.app.Application;

public class BiddingKit {

	public static void init(Application application) {
	}
}
