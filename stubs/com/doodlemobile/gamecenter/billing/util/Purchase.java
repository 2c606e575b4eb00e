// Stand-in for the Doodle billing library (a billing service, not rebuilt): it answers unpaid.
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
