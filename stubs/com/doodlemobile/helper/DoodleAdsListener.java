// Stand-in for the Doodle ads SDK (an ad service, not rebuilt): no network, no real ads.
package com.doodlemobile.helper;

import android.app.Activity;

public interface DoodleAdsListener {

	Activity getActivity();

	BannerConfig[] getAdmobBannerConfigs();

	DAdsConfig[] getInterstitialConfigs();

	DAdsConfig[] getVideoAdsConfigs();

	void onInterstitialAdLoaded();

	void onInterstitialAdClosed();

	void onVideoAdsReady(AdsType type);

	void onVideoShowStart(AdsType type);

	void onVideoAdsClosed(AdsType type);

	void onVideoAdsSkipped(AdsType type);
}
