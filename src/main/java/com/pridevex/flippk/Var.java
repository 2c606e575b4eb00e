/*
 * Constants read as static fields: one public key string and three interstitial ad unit ids.
 */
package com.pridevex.flippk;

/**
 * Keys and ad unit ids. Placeholders: put the game's own values here.
 */
public class Var {

	public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	public static final String[] AdmobInterstitials = {
			"YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_1",
			"YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_2",
			"YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID_3",
	};
}
