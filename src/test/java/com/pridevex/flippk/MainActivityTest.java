/*
 * Launches MainActivity under Robolectric and checks each job the game can ask of it. The checks
 * read shadows of Android services and the log lines that the Unity, billing, ads and Flurry
 * classes write under their tags. JUnit makes a new instance per test, so every test gets its own
 * activity, already created, started and resumed. Calls whose effect is queued on the main thread
 * are followed by runHandler before any assert.
 */
package com.pridevex.flippk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.helper.AdsType;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The jobs the game's Unity scripts start through MainActivity, as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup() drives create, start, postCreate, resume and visible, so the content view exists and
	 * onResume has run before a test body starts.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	private void runHandler() {
		// Runs every task due on the main looper; under Robolectric's paused looper, posted work
		// would otherwise not run within the test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps only the message texts for one tag, in logging order, so tests can compare exact
	 * sequences.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void launchShowsLoadingOverUnityUntilHidden() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		View loading = activity.findViewById(R.id.fake_loading);
		// Index 1 is drawn after index 0, so the loading view covers the Unity view.
		assertEquals(loading, content.getChildAt(1));
		assertTrue(loading.isShown());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		activity.internalHideFakeLoading();
		runHandler();
		// Hiding only takes effect once the queued task has run.
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void certifiedPurchaseIsConsumedOnceOnItsSuccess() {
		// Sets up billing from the '#'-joined list a#b; the runHandler after it lets queued setup
		// finish before purchases arrive.
		activity.internalCreateBilling("a#b");
		runHandler();
		activity.CertifyPurchase(new Purchase("b"));
		// Trace: only b is pending, so a matches nothing, the first b consumes it and logs once,
		// and the second b finds nothing left.
		activity.OnCertifySuccess("a");
		activity.OnCertifySuccess("b");
		activity.OnCertifySuccess("b");
		assertEquals(List.of("consumed b"), logs("purchase"));
	}

	@Test
	public void pendingPurchasesStopAtTwenty() {
		activity.internalCreateBilling("a#b");
		runHandler();
		// Twenty pending a purchases fill the list, so b is not kept and its success below has
		// nothing to consume.
		for (int i = 0; i < 20; i++)
			activity.CertifyPurchase(new Purchase("a"));
		activity.CertifyPurchase(new Purchase("b"));
		activity.OnCertifySuccess("b");
		assertTrue(logs("purchase").isEmpty());
	}

	@Test
	public void deviceFactsAreTheDevices() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, activity.getScreenWidth());
		assertEquals(metrics.heightPixels, activity.getScreenHeight());
		assertEquals(Build.MODEL, activity.getModel());
		assertEquals(Build.VERSION.SDK_INT, activity.getAPILevel());
		assertTrue(activity.CheckNetworkAccess());
		// With no active network the check reports false, so the result rests on the active
		// network info.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(activity.CheckNetworkAccess());
	}

	@Test
	public void vibrateVibratesTheDevice() {
		activity.vibrate();
		runHandler();
		// The shadow records the length of the last requested vibration: 100 ms.
		assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
	}

	@Test
	public void buyingSendsPurchaseSuccessOnlyWhenPaid() {
		activity.internalCreateBilling("a#b");
		runHandler();
		activity.internalBilling("b");
		runHandler();
		// The store answers unpaid by default, so buying b must send Unity nothing.
		assertTrue(logs("Unity").stream().noneMatch(msg -> msg.contains("OnPurchaseSuccess")));

		Store.setPaying(true);
		// paying is static in Store, so finally resets it; left on, it would make later tests in
		// the same run see paid purchases.
		try {
			// c is not in a#b, so only b's purchase reaches Unity, as the one-element list below
			// shows.
			activity.internalBilling("c");
			activity.internalBilling("b");
			runHandler();
		} finally {
			Store.setPaying(false);
		}
		assertEquals(List.of("Platform.OnPurchaseSuccess(b)"),
				logs("Unity").stream().filter(msg -> msg.contains("OnPurchaseSuccess")).collect(Collectors.toList()));
	}

	@Test
	public void adsShowThroughDoodleAdsAndReportBack() {
		// The ads class reports a banner as loaded when the activity's listener gives at least one
		// banner config.
		assertTrue(activity.internalIsBannerLoaded());
		activity.internalShowAdsBanner();
		runHandler();
		// The banner is found by the tag the ads class sets on it.
		View banner = activity.findViewById(android.R.id.content).findViewWithTag("banner");
		assertTrue(banner.isShown());
		activity.internalHideAdsBanner();
		runHandler();
		assertFalse(banner.isShown());

		assertTrue(activity.internalHasInterstitialAdsReady());
		activity.internalShowAdsInterstitial();
		assertTrue(activity.internalIsVideoAdsReady());
		activity.internalShowVideoAds();
		runHandler();
		activity.onVideoAdsSkipped(AdsType.Admob);
		// The list is exact. The ready call comes from ads setup at launch, with FacebookBidder as
		// the first video config. Interstitial and video ads close at once when shown.
		// onInterstitialAdLoaded and onVideoShowStart send Unity nothing.
		assertEquals(List.of("Platform.VideoAdsReadyCallBack(FacebookBidder)", "Platform.InterstitialAdClosedCallBack()",
				"Platform.VideoAdsClosedCallBack(FacebookBidder)", "Platform.VideoAdsSkippedCallBack(Admob)"), logs("Unity"));
	}

	@Test
	public void ratingOpensTheMarketOrToastsWhereNothingCan() {
		activity.internalRating();
		runHandler();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// The market link names the app's own package.
		assertEquals(Uri.parse("market://details?id=com.pridevex.flippk"), rate.getData());

		// With activity checking on, an intent that no installed activity resolves makes
		// startActivity throw, and the rating call answers with a toast instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.internalRating();
		runHandler();
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void flurryEventsReachFlurry() {
		activity.flurryLogEvent("level_start");
		activity.flurryLogEventMap("level_end", "level", "3");
		List<String> flurry = logs("Flurry");
		assertTrue(flurry.contains("event level_start"));
		// Parameters print as a Map, so key level with value 3 appears as {level=3}.
		assertTrue(flurry.contains("event level_end {level=3}"));
	}

	@Test
	public void toastsShowTheirTextForTheirLengthAndNoneForNull() {
		activity.showToastShort(null);
		activity.showToastLong(null);
		runHandler();
		// Null text shows no toast of either length.
		assertEquals(0, ShadowToast.shownToastCount());

		activity.showToastLong("long");
		runHandler();
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		activity.showToastShort("short");
		runHandler();
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void abTypesAreStoredAndKept() {
		int levelType = activity.getLevelType();
		assertTrue(levelType == 1 || levelType == 2);
		assertEquals(levelType, activity.getSharedPreferences("LevelTest", Context.MODE_PRIVATE).getInt("LevelTestType", 0));
		// Type 1 gives version 1.0_A_NewSys and type 2 gives 1.0_B_NewSys.
		assertTrue(logs("Flurry").contains("version 1.0" + (levelType == 1 ? "_A" : "_B") + "_NewSys"));

		// 3 - levelType swaps 1 and 2, so the next activity reading the swapped value proves a
		// stored type is reused, not drawn again; commit writes it before that launch.
		activity.getSharedPreferences("LevelTest", Context.MODE_PRIVATE).edit().putInt("LevelTestType", 3 - levelType).commit();
		activity.getSharedPreferences("ABTest", Context.MODE_PRIVATE).edit().putInt("ABTestType", 2).commit();
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(3 - levelType, next.getLevelType());
		assertEquals(2, next.getTestType());
	}

	@Test
	public void lifecycleReachesUnitysPlayer() {
		controller.pause().resume().pause().stop().destroy();
		// The first resume comes from setup; stop adds nothing, and destroy ends in quit.
		assertEquals(List.of("resume", "pause", "resume", "pause", "quit"), logs("UnityPlayer"));
	}
}
