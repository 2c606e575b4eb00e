package com.pridevex.flippk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
