/*
 * Robolectric tests of ad start-up and exit that run against StandInServer and AdNetworkStandIn;
 * the assertions read the call strings recorded there, such as "start admob AD". The first test
 * launches UnityPlayerNativeActivity on CONFIG and checks the login preferences and the server
 * reports. It then checks the staged channel start order while the main looper's clock moves 60 s
 * at a time. The second test drives the exit dialog and closeApp under a SecurityManager that
 * turns System.exit into an exception.
 */
package com.evrenex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adnetwork.AdNetworkStandIn;
import com.standin.StandInServer;
import com.symeren.popup.ShareManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AdStartTest {
	/**
	 * Single-quoted JSON, which org.json accepts; ad_init_amount 1 with delay 60 starts only one
	 * channel per type at once and the next ones after 60 s of looper time, which the start-order
	 * assertions rely on.
	 */
	static final String CONFIG = "{'alwaysReward':1, 'first_start_time':0, 'next_show_time':0, 'ad_init_amount':1, 'video_init_amount':1,"
			+ " 'ad_init_delay':60, 'video_init_delay':60, 'check_install':1, 'shareLimit':3, 'zones':[{'zone':1, 'adType':'AD', 'channel':'admob'}],"
			+ " 'groups':{'AD':['admob','facebook'], 'Video':['vungle','unity'], 'Banner':['admob']}}";

	/**
	 * Copies the start entries under the list's lock, because channel code may append to
	 * AdNetworkStandIn.calls while it is being read.
	 */
	static List<String> starts() {
		List<String> s = new ArrayList<String>();
		synchronized (AdNetworkStandIn.calls) {
			for (String c : AdNetworkStandIn.calls) {
				if (c.startsWith("start ")) {
					s.add(c);
				}
			}
		}
		return s;
	}

	@Test
	public void initAppliesTheConfigAndStartsTheChannelsInOrder() throws Exception {
		StandInServer s = StandInServer.start();
		s.adConfig = CONFIG;
		// The stat_install_package report must list only the first of these two names, as asserted
		// below.
		s.packageNames = "['com.norvofen.thumbsup.demo', 'com.example.absent']";
		Activity a = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		assertEquals("true", a.getSharedPreferences("user_login_file", 0).getString("user_login_key", ""));
		assertTrue(UnityCallOnline.firstLoginTime > 0);
		assertFalse(UnityCallOnline.checkVideoIsReadyToPlay());
		// Runs the main looper until the install report and the first AD load have both happened,
		// for 10 s at most.
		Game.await(() -> s.reports("/Log/stat_install_package").size() == 1 && Game.count("load admob AD") == 1);
		Map<String, String> start = s.reports("/Log/statInitTime").get(0).params;
		assertEquals("1", start.get("type"));
		assertEquals("" + UnityCallOnline.game_startTimeStamp, start.get("timestamp"));
		// Checked by shape only, because the value depends on the clock.
		assertTrue(start.get("date").matches("\\d{4}-\\d\\d-\\d\\d-\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("[\"com.norvofen.thumbsup.demo\"]", s.reports("/Log/stat_install_package").get(0).params.get("packages"));
		assertEquals(3, ShareManager.shareLimit);
		// facebook (ad_init_amount 1) waits its 60 s, then vungle, admob's banner and, after its 60 s, unity
		assertEquals(Arrays.asList("start admob AD"), starts());
		// Moves the looper's clock 60 s so the delayed channels start; their loads are awaited
		// instead of asserted at once.
		ShadowLooper.idleMainLooper(60, SECONDS);
		Game.await(() -> Game.count("load admob Banner") == 1 && UnityCallOnline.checkVideoIsReadyToPlay());
		assertEquals(Arrays.asList("start admob AD", "start facebook AD", "start vungle Video", "start admob Banner"), starts());
		ShadowLooper.idleMainLooper(60, SECONDS);
		Game.await(() -> Game.count("load unity Video") == 1);
		// alwaysReward: an interstitial rewards too
		UnityCallOnline.setHandleName(a, "Game");
		// Zone 1 is the AD zone on the first AD channel; its reward must arrive as a UnityPlayer
		// message to the handle named just before.
		UnityCallOnline.showAd(a, "1", 0);
		Game.await(() -> UnityPlayer.messages.contains("Game.handleResult(1)"));
		assertEquals(1, Game.count("show admob AD"));
		// A second init must reach init again, so the count of init calls becomes 2.
		UnityCallOnline.init(a, "again");
		assertEquals(2, Game.count("init"));
	}

	@Test
	public void exitDialog() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// Before any exit dialog has been shown, closeApp must leave the activity running; later,
		// after the dialog has been shown and cancelled, it must finish the activity and exit.
		UnityCallOnline.closeApp();
		ShadowLooper.idleMainLooper();
		assertFalse(a.isFinishing());
		UnityCallOnline.showExitDialog(a, "Quit?");
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(a.isFinishing());
		// Makes System.exit throw a SecurityException that carries the status, so the test
		// survives and can check the activity; the empty checkPermission keeps everything else
		// allowed.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			try {
				UnityCallOnline.closeApp();
				ShadowLooper.idleMainLooper();
				// Reached only if no exit was attempted.
				fail();
			} catch (SecurityException e) {
				assertTrue(a.isFinishing());
			}
			Activity b = Robolectric.buildActivity(Activity.class).setup().get();
			UnityCallOnline.showExitDialog(b, "Quit?");
			ShadowLooper.idleMainLooper();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			try {
				d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				ShadowLooper.idleMainLooper();
				fail();
			} catch (SecurityException e) {
				assertTrue(b.isFinishing());
				// The last recorded ad call must be shutdown, so the ads are shut down before the
				// exit.
				assertEquals("shutdown", AdNetworkStandIn.calls.get(AdNetworkStandIn.calls.size() - 1));
			}
		} finally {
			// Removes the manager so that it does not stay in force for later tests.
			System.setSecurityManager(null);
		}
	}
}
