/*
 * Launches MainActivity as Android would, gives its window focus, then prints the view tree and
 * every message sent to Unity instead of asserting anything. print walks the tree depth first,
 * indenting two more spaces per level; a view shows as hidden when it or any ancestor is not
 * visible, since isShown checks the whole chain.
 */
package com.pridevex.flippk;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does and prints what is on screen and what the game received:
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.windowFocusChanged(true);
		System.out.println("On screen (API " + controller.get().getAPILevel() + "):");
		print(controller.get().getWindow().getDecorView(), "  ");
		System.out.println("Messages the game received:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			System.out.println("  " + item.msg);
	}

	private static void print(View view, String indent) {
		// The resource name is looked up only for views that have an id.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id + (view.isShown() ? " (shown)" : " (hidden)"));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
