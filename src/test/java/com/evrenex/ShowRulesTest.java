/*
 * Runs one long sequence of showAd calls on CONFIG to check the blocking rules in turn: missing
 * zone, probability 0, the new-player window, maxShows, the per-type cooldowns, the short gates
 * that drop quick repeat calls, and setVip. It sleeps real time against game_startTimeStamp
 * because these rules are timed by the wall clock. It then compares the callback results, the
 * error reports and the network's show counts.
 */
package com.evrenex;

import android.app.Activity;

import com.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShowRulesTest {
	/**
	 * first_start_time 8 blocks AD zones for the first 8 s; the next_show_time values give 1 s
	 * cooldowns; zone 2 has probability 0 and zone 3 has maxShows 1.
	 */
	static final String CONFIG = "{'first_start_time':8, 'next_show_time':1, 'video_next_show_time':1, 'zones':[{'zone':1, 'adType':'AD', 'channel':'admob'},"
			+ " {'zone':2, 'adType':'AD', 'channel':'admob', 'probability':0}, {'zone':3, 'adType':'Video', 'channel':'unity', 'maxShows':1},"
			+ " {'zone':4, 'adType':'Banner', 'channel':'admob'}, {'zone':5, 'adType':'Video', 'channel':'unity'}],"
			+ " 'groups':{'AD':['admob'], 'Video':['unity'], 'Banner':['admob']}}";

	static void sleepUntil(long time) throws InterruptedException {
		// Clamped to 0, so a time already past returns at once, since Thread.sleep throws on a
		// negative value.
		Thread.sleep(Math.max(0, time - System.currentTimeMillis()));
	}

	static List<String> errorCodes() {
		List<String> codes = new ArrayList<String>();
		for (StandInServer.Report r : Game.server.reports("/log/stat_ad_errorcode")) {
			codes.add(r.params.get("code") + " " + r.params.get("zone"));
		}
		// Sorted as "code zone" strings, because reports may arrive in any order.
		Collections.sort(codes);
		return codes;
	}

	@Test
	public void blockingRules() throws Exception {
		Activity a = Game.start(CONFIG);
		Game.Results r = new Game.Results();
		UnityCallOnline.callback = r;
		// no config: error 1 and onFail; the 2 s gate drops the second call
		UnityCallOnline.showAd(a, "9");
		UnityCallOnline.showAd(a, "9");
		UnityCallOnline.showAd(a, "2", 0); // probability 0: onFail
		UnityCallOnline.showAd(a, "1", 0); // a new player's first 8 s: error 2
		// 1.1 s after start: late enough for the video zone 3 to show, while AD zones are still
		// inside the 8 s window.
		sleepUntil(UnityCallOnline.game_startTimeStamp + 1100);
		UnityCallOnline.showAd(a, "3", 0);
		// Three results so far: fail 0 for zone 9, fail 0 for zone 2 and success 1 for the video;
		// zone 1 gave only an error report.
		Game.await(() -> r.list.size() == 3);
		UnityCallOnline.showAd(a, "3", 0); // maxShows 1: onLimit
		UnityCallOnline.showAd(a, "5", 0); // video cooldown: toast and error 2
		Game.await(() -> "please try later!".equals(ShadowToast.getTextOfLatestToast()));
		// the 1 s gate drops the second banner
		UnityCallOnline.showAd(a, "4", 0);
		UnityCallOnline.showAd(a, "4", 0);
		// At 8.1 s the new-player window is over, so zone 1 shows; the limit result, the banner
		// and this AD bring the results to six.
		sleepUntil(UnityCallOnline.game_startTimeStamp + 8100);
		UnityCallOnline.showAd(a, "1", 0);
		Game.await(() -> r.list.size() == 6);
		UnityCallOnline.showAd(a, "1", 0); // interstitial cooldown: error 2
		// After setVip, neither the AD nor the banner may show: the results stay at six, each show
		// count stays at one, and no new error code appears.
		UnityCallOnline.setVip();
		Thread.sleep(1100);
		UnityCallOnline.showAd(a, "1", 0);
		UnityCallOnline.showAd(a, "4", 0);
		// Runs a second of pending looper work, so that anything the VIP calls posted has run
		// before the counts are read.
		ShadowLooper.idleMainLooper(1, SECONDS);
		Game.await(() -> errorCodes().size() == 4);
		assertEquals(Arrays.asList("1 9", "2 1", "2 1", "2 5"), errorCodes());
		assertEquals(Arrays.asList("fail 0", "fail 0", "success 1", "limit 1", "success 2", "success 0"), r.list);
		assertEquals(1, Game.count("show admob AD"));
		assertEquals(1, Game.count("show admob Banner"));
	}
}
