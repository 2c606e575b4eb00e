package com.pridevex.flippk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The jobs the game's Unity scripts start through MainActivity, as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private void runHandler() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsLoadingOverUnityUntilHidden() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		View loading = activity.findViewById(R.id.fake_loading);
		assertEquals(loading, content.getChildAt(1));
		assertTrue(loading.isShown());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		activity.internalHideFakeLoading();
		runHandler();
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void certifiedPurchaseIsConsumedOnceOnItsSuccess() {
		activity.internalCreateBilling("a#b");
		runHandler();
		activity.CertifyPurchase(new Purchase("b"));
		activity.OnCertifySuccess("a");
		activity.OnCertifySuccess("b");
		activity.OnCertifySuccess("b");
		assertEquals(1, ShadowLog.getLogsForTag("purchase").size());
		assertEquals("consumed b", ShadowLog.getLogsForTag("purchase").get(0).msg);
	}

	@Test
	public void pendingPurchasesStopAtTwenty() {
		activity.internalCreateBilling("a#b");
		runHandler();
		for (int i = 0; i < 20; i++)
			activity.CertifyPurchase(new Purchase("a"));
		activity.CertifyPurchase(new Purchase("b"));
		activity.OnCertifySuccess("b");
		assertTrue(ShadowLog.getLogsForTag("purchase").isEmpty());
	}

	@Test
	public void deviceFactsAreTheDevices() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, activity.getScreenWidth());
		assertEquals(metrics.heightPixels, activity.getScreenHeight());
		assertEquals(Build.MODEL, activity.getModel());
		assertEquals(Build.VERSION.SDK_INT, activity.getAPILevel());
		assertTrue(activity.CheckNetworkAccess());
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(activity.CheckNetworkAccess());
	}

	@Test
	public void vibrateVibratesTheDevice() {
		activity.vibrate();
		runHandler();
		assertEquals(100, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
	}
}
