package com.unity3d.player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void lifecycle() {
		ActivityController<UnityPlayerNativeActivity> c = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		c.pause().stop().destroy();
		System.out.println(UnityPlayer.calls);
		assertTrue(UnityPlayer.calls.contains("quit"));
	}
}
