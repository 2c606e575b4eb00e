// Stand-in for the Doodle ads SDK (an ad service, not rebuilt): no network, no real ads.
package com.doodlemobile.helper;

public class BannerConfig {

	public BannerConfig(AdsType type, String id, boolean adaptive, BannerSize size) {
	}
}
