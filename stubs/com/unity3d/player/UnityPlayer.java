// Stand-in for the Unity engine's player (not rebuilt): a plain view of one solid colour where Unity
// would render, and a log of the messages the game's scripts would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(0xFF202020);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** Delivers a message to a game object's method; here it is written to the log under "Unity". */
	public static void UnitySendMessage(String obj, String method, String arg) {
		Log.i("Unity", obj + "." + method + "(" + arg + ")");
	}

	/**
	 * These only log in this stub; Unity's player really pauses, resumes or shuts down the engine.
	 */
	public void pause() {
		Log.i("UnityPlayer", "pause");
	}

	public void resume() {
		Log.i("UnityPlayer", "resume");
	}

	public void quit() {
		Log.i("UnityPlayer", "quit");
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i("UnityPlayer", "windowFocusChanged(" + hasFocus + ")");
	}
}
