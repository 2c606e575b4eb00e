// Stand-in for the Doodle ads SDK (an ad service, not rebuilt): no network, no real ads.
package com.doodlemobile.helper;

public class DAdsConfig {

	final AdsType type;

	public DAdsConfig(AdsType type, String id, String placementId, int low, int high) {
		this.type = type;
	}

	public DAdsConfig(AdsType type, String id, String placementId) {
		this(type, id, placementId, 0, 0);
	}

	public DAdsConfig(AdsType type, String id) {
		this(type, id, null, 0, 0);
	}
}
