// Stand-in for the Doodle ads SDK (an ad service, not rebuilt): no network, no real ads.
package com.doodlemobile.helper;

public enum BannerSize {
	BANNER
}
