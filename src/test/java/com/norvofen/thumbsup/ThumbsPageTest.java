/*
 * Checks the follow list from SDK calls to the thumbsupPage screen, against a test server. After
 * Init, ShowList starts the page with the installed app names as an extra, and the page makes one
 * row per game entry of the server's follow list. A row click opens that game's app or web link
 * and reports the click once. The close button finishes the page.
 */
package com.norvofen.thumbsup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvofen.thumbsup.demo.R;
import com.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThumbsPageTest {
	Application app = RuntimeEnvironment.getApplication();

	// Job 3
	@Test
	public void showListPage() throws Exception {
		StandInServer s = T.server();
		// Puts a bare 0 between the first two objects of the JSON array; the page still ends with
		// two rows, so that entry gives none.
		s.followList = s.followList.replace("},{", "},0,{"); // 0: an entry that is no game
		T calls = new T();
		// Before Init neither call may start an activity or change calls.got; the sleep and the
		// looper idle give any late work time to show up before the asserts.
		SDK.ShowList(calls); // before Init: nothing
		SDK.ShowLink(calls);
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("", calls.got);

		PackageInfo fb = new PackageInfo();
		fb.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(fb);
		SDK.Init(Robolectric.buildActivity(Activity.class).setup().get()); // the game's activity
		// ShowList is called only once SDK.ClientId is filled; the same id goes out as uid in each
		// click report (client1 below).
		T.until(() -> !SDK.ClientId.isEmpty());
		SDK.ShowList(calls);
		Intent it = shadowOf(app).getNextStartedActivity();
		assertEquals("Facebook", it.getStringExtra("installedApps"));
		// The shadow only records the start, so the page is built from that intent to run it.
		thumbsupPage page = Robolectric.buildActivity(thumbsupPage.class, it).setup().get();
		LinearLayout list = page.LinearLayout("thumbsup_list_content");
		T.until(() -> list.getChildCount() == 2);
		assertEquals("Follow us", page.TextView("thumbsup_tittle_note").getText().toString());
		assertNotNull(page.RelativeLayout("thumbsup_tittle_bg").getBackground());
		View row = list.getChildAt(1);
		assertEquals("Game 2", ((TextView) row.findViewById(R.id.thumbsup_note1)).getText().toString());
		assertEquals("剩余次数4", ((TextView) row.findViewById(R.id.thumbsup_note2)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.thumbsup_iteam_icon)).getDrawable());

		// Each click starts a view of one of these data strings: the app link where the row's app
		// is installed, else the web link.
		String[] opened = {"app://1", "http://web.example/2"}; // Facebook is installed, com.b.game not
		for (int i = 0; i < 2; i++) {
			ImageView btn = list.getChildAt(i).findViewById(R.id.thumbsup_iteam_button);
			Drawable light = btn.getDrawable();
			list.getChildAt(i).performClick();
			assertNotSame(light, btn.getDrawable());
			assertEquals(opened[i], shadowOf(app).getNextStartedActivity().getDataString());
			// A copy is needed because the lambda below can't capture i, which the loop changes.
			int n = i + 1;
			// After click n the server holds n click reports and calls.got is n long; report i
			// carries a_id n, so the two rows send 1 and 2.
			T.until(() -> s.reports("/thumbs/click").size() == n && calls.got.length() == n);
			Map<String, String> p = s.reports("/thumbs/click").get(i).params;
			assertEquals("client1 " + n, p.get("uid") + " " + p.get("a_id"));
		}
		list.getChildAt(0).performClick(); // a second click does nothing
		assertNull(shadowOf(app).getNextStartedActivity());

		page.ImageView("thumbsup_close").performClick();
		assertTrue(page.isFinishing());
		s.stop();
	}

	@Test
	public void pageWithoutExtrasFinishes() {
		// Built with no intent extras, the page finishes itself during setup.
		assertTrue(Robolectric.buildActivity(thumbsupPage.class).setup().get().isFinishing());
	}
}
