// Stand-in for the Doodle ads SDK (an ad service, not rebuilt): no network, no real ads.
// A kind of ad is ready when the listener gives a config for it; showing one ends at once, as if
// watched to the end. The banner is a plain coloured strip at the bottom of the activity.
package com.doodlemobile.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DoodleAds {

	private static DoodleAdsListener listener;
	private static View banner;

	public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
		listener = adsListener;
		banner = null;
		if (hasInterstitialAdsReady())
			listener.onInterstitialAdLoaded();
		if (isVideoAdsReady())
			listener.onVideoAdsReady(listener.getVideoAdsConfigs()[0].type);
	}

	public static void showBanner(boolean show) {
		if (!isBannerLoaded())
			return;
		if (banner == null) {
			banner = new View(listener.getActivity());
			banner.setTag("banner");
			banner.setBackgroundColor(0xFFFF9800);
			float density = banner.getResources().getDisplayMetrics().density;
			listener.getActivity().addContentView(banner, new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, (int) (50 * density), Gravity.BOTTOM));
		}
		banner.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public static boolean isBannerLoaded() {
		return listener != null && listener.getAdmobBannerConfigs().length > 0;
	}

	public static boolean hasInterstitialAdsReady() {
		return listener != null && listener.getInterstitialConfigs().length > 0;
	}

	public static boolean isVideoAdsReady() {
		return listener != null && listener.getVideoAdsConfigs().length > 0;
	}

	public static void showInterstitial() {
		if (hasInterstitialAdsReady())
			listener.onInterstitialAdClosed();
	}

	public static void showVideoAds() {
		if (isVideoAdsReady()) {
			AdsType type = listener.getVideoAdsConfigs()[0].type;
			listener.onVideoShowStart(type);
			listener.onVideoAdsClosed(type);
		}
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onDestroy() {
		listener = null;
		banner = null;
	}
}
