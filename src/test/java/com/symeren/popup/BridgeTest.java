/*
 * Tests UnityCallOnline's bridge on a UnityPlayerNativeActivity: hit tests of the video icons, the
 * plain floating icon, the attention call that opens the follow page or the task link, the daily
 * share limit, toasts and a list dialog. start() makes the static server, activity and
 * instrumentation shadow once and then reuses them, as AttentionIconTest also does. started() and
 * top() read what the activity started and what it shows last.
 */
package com.symeren.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.adsdk.core.common.ad.state.AdProgressState;
import com.evrenex.UnityCallOnline;
import com.norvofen.thumbsup.demo.R;
import com.norvofen.thumbsup.thumbsupPage;
import com.standin.StandInServer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// AdController keeps the first activity: one for the class, made in the first test (names in order).
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-port")
public class BridgeTest {
	static StandInServer s;
	static Activity act;
	static Object starts; // the activity's own instrumentation keeps what it starts

	static void start() throws Exception {
		if (act == null) {
			s = StandInServer.start();
			act = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
			// started() calls getNextStartedActivity on this shadow by reflection.
			starts = Shadow.extract(ShadowInstrumentation.getInstrumentation());
			AdHub.getInstance().applied.await(); // the start-up config is applied before a test sets values
		}
		// The list is reset on every call, so a test that empties it still leaves the next test
		// one task.
		s.followList = "[{\"a_id\":\"g1\",\"url\":\"http://thumbs-task.example/g1\"}]";
	}

	static Intent started(boolean wait) throws Exception { // the next activity started (waits up to 10 s)
		Intent next = null;
		// With wait this runs up to 200 rounds of a 50 ms sleep plus 10 ms of looper time; without
		// it, one round.
		for (int i = 0; i < (wait ? 200 : 1) && next == null; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
			next = ReflectionHelpers.callInstanceMethod(starts, "getNextStartedActivity");
		}
		return next;
	}

	static View top() { // the view added last over the game
		ViewGroup c = act.findViewById(android.R.id.content);
		return c.getChildAt(c.getChildCount() - 1);
	}

	@Test
	public void clicksOnTheVideoIcon() throws Exception {
		// This test runs first by name, before start(), so no icon exists yet and every check is
		// false.
		assertFalse(UnityCallOnline.checkVideoIconClick(1, 1) || UnityCallOnline.checkVideoIconClickAttention(1, 1, "a")
				|| UnityCallOnline.checkVideoIconClickDouble(1, 1));
		start();
		AdProgressState.putString("screen_width", "1280");
		AdProgressState.putString("screen_height", "720");
		UnityCallOnline.pop_attention = 0;
		// At the 0.5 portrait scale the icon is 50x50: x is (360-50)*50% = 155 and y is
		// (640-50)*20% = 118.
		UnityCallOnline.showVideoIcon("video", "", 50, 20, 100, 100, false); // x 155..205, y 118..168 from the top
		// Touch y counts from the bottom: 640-490 = 150 lies in 118..168, and x 160 lies in
		// 155..205. Then x 150 misses, and y 150 is 490 from the top.
		assertTrue(UnityCallOnline.checkVideoIconClick(160, 490)); // y from the bottom
		assertFalse(UnityCallOnline.checkVideoIconClick(150, 490) || UnityCallOnline.checkVideoIconClick(160, 150));
		assertFalse(UnityCallOnline.checkVideoIconClickAttention(150, 490, "atticon") || AttentionIcon.clicked);
		ViewGroup icon = (ViewGroup) top(); // empty: there is no drawable "video"
		// A hit sets clicked and redraws the icon as atticon; the loop below waits up to 10 s for
		// its child.
		assertTrue(UnityCallOnline.checkVideoIconClickAttention(160, 490, "atticon") && AttentionIcon.clicked);
		for (int i = 0; i < 200 && icon.getChildCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(1, icon.getChildCount()); // shown again with the given name
		// x is (360-50)*10% = 31 and y is (640-50)*90% = 531.
		UnityCallOnline.showVideoIcon2("atticon", "3", 10, 90, 100, 100, false); // x 31..81, y 531..581
		// The double check covers both icons. y 100 is 540 from the top, inside the second icon,
		// and 160,490 hits the first. 300,600 is 40 from the top and misses both.
		assertTrue(UnityCallOnline.checkVideoIconClickDouble(40, 100) && UnityCallOnline.checkVideoIconClickDouble(160, 490));
		assertFalse(UnityCallOnline.checkVideoIconClickDouble(300, 600));
	}

	@Test
	public void floatingIconShownAndHidden() throws Exception {
		start();
		UnityCallOnline.showIcon(act, R.drawable.atticon, 10, 20, 30, 40, true);
		ImageView icon = (ImageView) top();
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) icon.getLayoutParams();
		// showIcon takes margins and size in pixels as given, with no scaling.
		assertArrayEquals(new int[]{10, 20, 30, 40}, new int[]{p.leftMargin, p.topMargin, p.width, p.height});
		assertTrue(icon.getDrawable() != null && icon.getAnimation() != null);
		UnityCallOnline.hiddenIcon();
		// hiddenIcon removes the view, unlike hiddenVideoIcon, which sets it to GONE.
		assertNull(icon.getParent());
	}

	@Test
	public void followScreenOnAttention() throws Exception {
		start();
		SharedPreferences p = act.getSharedPreferences("isAttention", 0);
		// Type 1 opens the follow page; type 2 opens the first task's url in a view intent.
		UnityCallOnline.show_atticon_type = 1;
		UnityCallOnline.attention(act);
		assertEquals(thumbsupPage.class.getName(), started(true).getComponent().getClassName());
		// attention stores the current time in attentime.
		assertTrue(System.currentTimeMillis() - p.getLong("attentime", 0) < 10000);
		Thread.sleep(2500); // the two-second gate
		UnityCallOnline.show_atticon_type = 2;
		UnityCallOnline.attention(act);
		Intent link = started(true);
		assertEquals(Intent.ACTION_VIEW + " http://thumbs-task.example/g1", link.getAction() + " " + link.getDataString());
		Thread.sleep(2500);
		p.edit().clear().commit();
		// With an empty list, attention starts nothing and writes no attentime.
		s.followList = "[]"; // no task: nothing
		UnityCallOnline.attention(act);
		assertTrue(started(false) == null && !p.contains("attentime"));
	}

	@Test
	public void shareFbToastsOnceTheDayIsDone() throws Exception {
		start();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// share_count counts shares by today's date; 2 shares at a limit of 2 means the day is
		// done.
		act.getSharedPreferences("share_count", 0).edit().putInt(today, 2).commit();
		ShareManager.shareLimit = 2;
		UnityCallOnline.shareFb(act);
		shadowOf(getMainLooper()).idle();
		assertEquals("Completed today’s sharing!", ShadowToast.getTextOfLatestToast());
		for (int limit : new int[]{0, 3}) { // no limit; one share left
			Thread.sleep(2500); // the two-second gate
			ShareManager.shareLimit = limit;
			UnityCallOnline.shareFb(act);
			shadowOf(getMainLooper()).idle();
		}
		// Neither later call shows a toast, so the count stays at the first one.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void toastsAndListDialog() throws Exception {
		start();
		UnityCallOnline.toast("a");
		UnityCallOnline.toast("b", "-");
		UnityCallOnline.toast("c", "-", 1);
		UnityCallOnline.toast("d", "-", "-");
		shadowOf(getMainLooper()).idle();
		// Each of the four overloads shows one toast; a and d are checked by their text.
		assertTrue(ShadowToast.shownToastCount() == 4 && ShadowToast.showedToast("a") && ShadowToast.showedToast("d"));
		UnityCallOnline.showAlertDialog("text");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view is a list with the text as its first item, and clicking that item
		// dismisses the dialog.
		ListView list = (ListView) shadowOf(d).getView();
		assertEquals("text", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		assertFalse(d.isShowing());
	}
}
