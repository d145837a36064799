/*
 * Checks the show calls that Unity makes, on the shared Game: the reward message for a video, the
 * interstitial and banner shows and the banner's removal, and the initJava completion callback. It
 * also checks the fallback from a zone's channel to another Video channel that has an ad loaded,
 * and AdChannel's name parsing and managers.
 */
package com.evrenex;

import android.app.Activity;

import com.adnetwork.AdNetworkStandIn;
import com.b.a.a.a.a.AdChannel;
import com.b.a.a.a.a.e.UnityManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UnityCallOnlineAdsTest {
	/**
	 * Zone 4 names mintegral, which is in no group, so its video must come from a fallback; vungle
	 * is the second Video channel after unity.
	 */
	static final String CONFIG = "{'first_start_time':0, 'next_show_time':0, 'video_next_show_time':0, 'zones':[{'zone':1, 'adType':'AD', 'channel':'admob'},"
			+ " {'zone':2, 'adType':'Video', 'channel':'unity'}, {'zone':3, 'adType':'Banner', 'channel':'admob'}, {'zone':4, 'adType':'Video', 'channel':'mintegral'}],"
			+ " 'groups':{'AD':['admob'], 'Video':['unity','vungle'], 'Banner':['admob']}}";

	@Test
	public void showsAdsThatRewardTheGame() throws Exception {
		Activity a = Game.start(CONFIG);
		UnityCallOnline.setHandleName(a, "Game");
		// Cleared so that the size checks below count only this test's messages.
		UnityPlayer.messages.clear();
		UnityCallOnline.showVideo(a, "2");
		Game.await(() -> UnityPlayer.messages.contains("Game.handleResult(1)"));
		UnityCallOnline.showAd(a, "1", "");
		Game.await(() -> Game.count("show admob AD") == 1);
		// A Banner zone, so it must add a view tagged "banner admob" to the decor view, and
		// closeBannerAd must remove it.
		UnityCallOnline.showAd(a, "3", "", "");
		Game.await(() -> a.getWindow().getDecorView().findViewWithTag("banner admob") != null);
		UnityCallOnline.closeBannerAd(a, "");
		assertNull(a.getWindow().getDecorView().findViewWithTag("banner admob"));
		// Only the video's reward reached Unity; the interstitial, the banner and the close sent
		// no message.
		assertEquals(1, UnityPlayer.messages.size());
		// a video through initJava's callback, after the 2 s gate of showVideo
		Thread.sleep(2100);
		boolean[] completed = {false};
		// With initJava's callback set, the video shown by zone number alone completes that
		// callback, and the Unity message count stays at 1.
		UnityCallOnline.initJava(a, () -> completed[0] = true);
		UnityCallOnline.showAd(2);
		Game.await(() -> completed[0]);
		assertEquals(1, UnityPlayer.messages.size());
	}

	@Test
	public void fallsBackToAChannelWithAnAdLoaded() throws Exception {
		Activity a = Game.start(CONFIG);
		// Waits for the vungle video as well, because the later fallback needs it loaded.
		Game.await(() -> AdNetworkStandIn.isLoaded("vungle", "Video"));
		Game.Results r = new Game.Results();
		UnityCallOnline.callback = r;
		// mintegral has no video: the first video channel with an ad loaded shows it
		UnityCallOnline.showAd(a, "4", 0);
		Game.await(() -> r.list.size() == 1);
		// The fallback picked unity, the first Video channel in the group with an ad loaded.
		assertEquals("show unity Video", AdNetworkStandIn.calls.get(AdNetworkStandIn.calls.size() - 1));
		AdNetworkStandIn.fail.add("unity");
		try {
			// past 2 failed shows in a row unity's zone falls back too
			for (int i = 2; i < 6; i++) {
				// Copies i into an effectively final local so the lambda can use it.
				int n = i;
				Thread.sleep(1100);
				UnityCallOnline.showAd(a, "2", 0);
				Game.await(() -> r.list.size() == n);
			}
		} finally {
			AdNetworkStandIn.fail.remove("unity");
		}
		// Three unity failures, then the fourth call falls back and succeeds on vungle.
		assertEquals(Arrays.asList("success 1", "fail 1", "fail 1", "fail 1", "success 1"), r.list);
		assertEquals("show vungle Video", AdNetworkStandIn.calls.get(AdNetworkStandIn.calls.size() - 1));
	}

	@Test
	public void channelNames() {
		assertEquals(AdChannel.unity, AdChannel.ParseType("Unity"));
		assertEquals(AdChannel.Null, AdChannel.ParseType("nonesuch"));
		assertEquals("unity", AdChannel.unity.GetName());
		assertSame(UnityManager.getInstance(), AdChannel.unity.Manager());
		// Null's manager is the one whose getChannel returns mopub.
		assertSame(AdChannel.mopub, AdChannel.Null.Manager().getChannel());
	}
}
