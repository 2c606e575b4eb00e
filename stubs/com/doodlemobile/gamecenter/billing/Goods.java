// Stand-in for the Doodle billing library (a billing service, not rebuilt): it answers unpaid.
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

/** An item for sale under its sku; the store calls onPurchaseSuccess once it is paid for. */
public abstract class Goods {

	protected String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public abstract void onPurchaseSuccess(Purchase purchase);
}
