/*
 * Tests the SDK's client id handling, the task check and link opening against T's server; a server
 * starts before each test and stops after it. One T instance per test records the callbacks as a
 * string of S and F, so each assertion names the whole sequence so far.
 */
package com.norvofen.thumbsup;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.adsdk.core.base.http.HttpHelper;
import com.norvofen.thumbsup.funchtion.LocalDB;
import com.norvofen.thumbsup.funchtion.Server;
import com.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	StandInServer s;
	Application app = RuntimeEnvironment.getApplication();
	T calls = new T();

	@Before
	public void start() throws Exception {
		s = T.server();
	}

	@After
	public void stop() {
		s.stop();
	}

	// Job 1: the id is fetched once, kept in LocalDB (else in the preferences) and reused
	@Test
	public void initKeepsClientId() throws Exception {
		// Runs the same checks with external storage mounted, where the id is kept in LocalDB, and
		// removed, where it is kept in the LocalDB.data preferences.
		for (String state : new String[]{Environment.MEDIA_MOUNTED, Environment.MEDIA_REMOVED}) {
			ShadowEnvironment.setExternalStorageState(state);
			SDK.ClientId = "";
			SDK.Init(app, calls);
			T.until(() -> !SDK.ClientId.isEmpty() && SDK.ClientId.equals(state.equals(Environment.MEDIA_MOUNTED)
					? LocalDB.readData("ClientId") : app.getSharedPreferences("LocalDB.data", 0).getString("ClientId", "")));
			String id = SDK.ClientId;
			SDK.ClientId = "";
			// calls is shared by both passes, so its string grows: one S for each Init in the
			// mounted pass, then two more in the removed pass.
			String done = state.equals(Environment.MEDIA_MOUNTED) ? "SS" : "SSSS";
			long t = System.currentTimeMillis();
			SDK.Init(app, calls);
			T.until(() -> calls.got.equals(done)); // success once loaded, no wait for a stored id
			// Finishing in under 5 s shows that the stored id was reused without waiting on a
			// fetch.
			assertTrue(System.currentTimeMillis() - t < 5000);
			assertEquals(id, SDK.ClientId);
		}
		// One fetch was made per pass, so the id is client2 and the next post to the id endpoint
		// returns client3.
		assertEquals("client2", SDK.ClientId);
		assertEquals("client3", HttpHelper.post("http://thumbs-task.example/thumbs/clientId"));
	}

	// Job 2
	@Test
	public void haveTaskWhileAGameIsNotClicked() throws Exception {
		SDK.Init(app);
		T.until(() -> !SDK.ClientId.isEmpty());
		// HaveTask is polled until a game is pending; clicking both games of T's list, a_id 1 and
		// 2, then leaves none.
		T.until(() -> SDK.HaveTask());
		for (String a : new String[]{"1", "2"}) {
			Server.SendClickState(app, SDK.PackageName, SDK.ClientId, a, null);
		}
		T.until(() -> s.reports("/thumbs/click").size() == 2);
		assertFalse(SDK.HaveTask());
	}

	// Job 4
	@Test
	public void showLinkOpensTheServersUrl() throws Exception {
		SDK.Init(app);
		T.until(() -> !SDK.ClientId.isEmpty());
		SDK.ShowLink(calls);
		T.until(() -> calls.got.equals("S"));
		Intent it = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://web.example/1", it.getDataString());
		// An empty follow list must give Onfail and start no activity.
		s.followList = "[]";
		SDK.ShowLink(calls);
		T.until(() -> calls.got.equals("SF"));
		assertNull(shadowOf(app).getNextStartedActivity());
		s.followList = "x"; // the server fails
		SDK.ShowLink(calls);
		T.until(() -> calls.got.equals("SFF"));
	}
}
