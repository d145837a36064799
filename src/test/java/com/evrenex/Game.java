/*
 * Shared test fixture. start builds StandInServer and the game activity only on its first call and
 * keeps both in static fields, so later tests in the same class reuse the running game. Every call
 * to start then waits until the unity video and the admob banner report loaded. await and count
 * let tests poll the main looper and count recorded ad calls.
 */
package com.evrenex;

import android.app.Activity;

import com.adnetwork.AdNetworkStandIn;
import com.adsdk.core.base.ad.callback.AdCallback;
import com.standin.StandInServer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertTrue;

/** The game started once per test class on an ad config, and waits that run the main looper. */
class Game {
	static StandInServer server;
	static Activity activity;

	/** Starts the game on the config once, then waits until unity's video and admob's banner are loaded. */
	static Activity start(String config) throws Exception {
		// server doubles as the started flag, so the config passed to a later call is ignored.
		if (server == null) {
			server = StandInServer.start();
			server.adConfig = config;
			activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		}
		await(() -> AdNetworkStandIn.isLoaded("unity", "Video") && AdNetworkStandIn.isLoaded("admob", "Banner"));
		return activity;
	}

	/** Runs the main looper (100 ms of its clock a turn) until the condition holds, 10 s at most. */
	static void await(Callable<Boolean> condition) throws Exception {
		// 500 turns, each moving the looper's clock 100 ms and sleeping 20 ms of real time so that
		// background threads progress: up to 50 s of looper time in about 10 s of real time.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper(100, MILLISECONDS);
			Thread.sleep(20);
		}
		// Fails the test if the condition still does not hold after the last turn.
		assertTrue(condition.call());
	}

	static int count(String call) {
		// Locks the list as starts does, because channel code may append to it while it is
		// counted.
		synchronized (AdNetworkStandIn.calls) {
			return java.util.Collections.frequency(AdNetworkStandIn.calls, call);
		}
	}

	/** An AdCallback that keeps each result as "success 1", "fail 0", ... */
	static class Results implements AdCallback {
		final List<String> list = new ArrayList<String>();

		public void onSuccess(int type) { list.add("success " + type); }
		public void onFail(int type) { list.add("fail " + type); }
		public void onNoData(int type) { list.add("nodata " + type); }
		public void onPlaying(int type) { list.add("playing " + type); }
		public void onLimit(int type) { list.add("limit " + type); }
	}
}
