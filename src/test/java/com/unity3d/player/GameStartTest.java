/*
 * Drives UnityPlayerNativeActivity through input, a rotation, focus and its lifecycle, and checks
 * in order what it hands to the UnityPlayer stub. Starting the activity also puts the player in
 * the content view with focus, gives AdController the activity, and calls the Facebook and Flurry
 * init.
 */
package com.unity3d.player;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sep.fbsdksep.FbApiSep;
import com.sep.sepflurry.FlurryApiSep;
import com.standin.StandInServer;
import com.telriza.sdk.core.ads.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void gameRunsItsWholeLifecycleThroughTheUnityPlayer() throws Exception {
		StandInServer server = StandInServer.start();
		ActivityController<UnityPlayerNativeActivity> controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		UnityPlayerNativeActivity activity = controller.get();

		assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(activity.mUnityPlayer.hasFocus());
		assertSame(activity, AdController.getActivity());
		assertTrue(FbApiSep.events.contains("init"));
		assertTrue(FlurryApiSep.events.contains("flurryInit"));

		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state, so this is
		// a down at 10,10.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The list below shows no pause or quit at this point, so the activity takes the change
		// itself rather than being re-created.
		controller.configurationChange(landscape);
		controller.windowFocusChanged(true);
		controller.pause().resume().pause().stop().destroy();

		// setup records one resume, and each key and the touch become injectEvent. stop records
		// nothing and destroy records quit.
		assertEquals(Arrays.asList("resume", "injectEvent KeyEvent", "injectEvent KeyEvent", "injectEvent MotionEvent",
				"configurationChanged landscape", "windowFocusChanged true", "pause", "resume", "pause", "quit"), UnityPlayer.calls);
		server.stop();
	}
}
