/*
 * Tests the attention icon that UnityCallOnline draws over the game: where showVideoIcon puts it
 * in portrait and landscape, when a video icon request is swapped for atticon, the popup form, a
 * re-created activity, and a video request that opens the follow page. It shares BridgeTest's
 * server, activity and helpers, so setUp resets the stored screen and icon values, pop_attention,
 * clickCount and the isAttention prefs before each test.
 */
package com.symeren.popup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.adsdk.core.base.ad.callback.AdCallback;
import com.adsdk.core.common.ad.state.AdProgressState;
import com.evrenex.UnityCallOnline;
import com.norvofen.thumbsup.thumbsupPage;
import com.telriza.sdk.core.ads.AdController;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.symeren.popup.BridgeTest.*;
import static org.junit.Assert.*;

// AdController and AttentionIcon keep the game's activity; Robolectric turns it only in the test that
// made it, so the placement test runs first (names in order).
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h640dp-port")
public class AttentionIconTest {
	@Before
	public void setUp() throws Exception {
		// Makes the shared server and activity on the first call only, and resets the follow list
		// to one task.
		start();
		// Key/value pairs: a 1280x720 base screen, a stored place of 10 and 90, and a 200x180
		// stored icon size.
		String[] v = {"screen_width", "1280", "screen_height", "720", "screen_posx", "10", "screen_posy", "90", "icon_width", "200", "icon_height", "180"};
		for (int i = 0; i < v.length; i += 2) {
			AdProgressState.putString(v[i], v[i + 1]);
		}
		// pop_attention equal to clickCount allows the swap; iconSwapRules shows that another
		// value keeps video.
		UnityCallOnline.pop_attention = 1;
		AttentionIcon.clickCount = 1;
		// With no stored attentime, no earlier follow blocks the swap.
		prefs().edit().clear().commit();
	}

	SharedPreferences prefs() {
		return act.getSharedPreferences("isAttention", 0);
	}

	int[] place(int x, int y, int w, int h) {
		UnityCallOnline.showVideoIcon("atticon", "", x, y, w, h, false);
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) top().getLayoutParams();
		return new int[]{p.leftMargin, p.topMargin, p.width, p.height};
	}

	/**
	 * Asks for the video icon and returns the name actually drawn.
	 */
	String shown() {
		UnityCallOnline.showVideoIcon("video", "", 1, 1, 10, 10, false);
		return AttentionIcon.imageName;
	}

	/**
	 * Portrait is 360x640 px, and the base's 720 is set against the width of 360, so sizes scale
	 * by 0.5: 100x90 gives 50x45, x is (360-50)*50% = 155 and y is (640-45)*20% = 119.
	 */
	@Test
	public void areaInPortraitAndLandscape() {
		// 360x640: size scaled from the stored 1280x720 (crosswise in portrait), x/y in % of the free space
		assertArrayEquals(new int[]{155, 119, 50, 45}, place(50, 20, 100, 90));
		// 200x180 gives 100x90; x is (360-100)*10% = 26 and y is (640-90)*90% = 495.
		assertArrayEquals(new int[]{26, 495, 100, 90}, place(0, 0, 0, 0)); // stored place and icon size
		// The screen is now 640x360 px; 640 against 1280 keeps the 0.5 scale.
		RuntimeEnvironment.setQualifiers("+land");
		// x is (640-50)*50% = 295 and y is (360-45)*20% = 63.
		assertArrayEquals(new int[]{295, 63, 50, 45}, place(50, 20, 100, 90));
		// x is (640-100)*10% = 54 and y is (360-90)*90% = 243.
		assertArrayEquals(new int[]{54, 243, 100, 90}, place(0, 0, 0, 0));
		AdProgressState.putString("screen_posx", "x");
		assertEquals(0, place(0, 0, 0, 0)[0]); // unusable stored place: 0
	}

	@Test
	public void iconSwappedForAttentionAndHidden() {
		UnityCallOnline.showVideoIcon("video", "", 50, 50, 100, 100, true);
		assertEquals("atticon", AttentionIcon.imageName);
		ViewGroup c = (ViewGroup) top();
		// The image is the container's last child, while the animation is set on the container
		// itself.
		ImageView icon = (ImageView) c.getChildAt(c.getChildCount() - 1);
		assertTrue(icon.getDrawable() != null && c.getAnimation() != null);
		UnityCallOnline.hiddenVideoIcon();
		// Hiding sets GONE and leaves the view in place.
		assertEquals(View.GONE, icon.getVisibility());
	}

	@Test
	public void iconSwapRules() {
		// A follow an hour ago keeps video; one a full 24 hours back allows the swap again.
		prefs().edit().putLong("attentime", System.currentTimeMillis() - 3600000L).commit();
		assertEquals("video", shown()); // followed within the day
		prefs().edit().putLong("attentime", System.currentTimeMillis() - 24 * 3600000L).commit();
		assertEquals("atticon", shown());
		UnityCallOnline.pop_attention = 2; // not the click count
		assertEquals("video", shown());
		UnityCallOnline.pop_attention = 1;
		s.followList = "[]"; // no task
		assertEquals("video", shown());
	}

	@Test
	public void popupIconClickShowsAdOfItsZone() {
		final List<Integer> failed = new ArrayList<Integer>();
		// Collects the type that each onFail call receives.
		UnityCallOnline.callback = new AdCallback() {
			public void onSuccess(int type) {}
			public void onFail(int type) { failed.add(type); }
			public void onNoData(int type) {}
			public void onPlaying(int type) {}
			public void onLimit(int type) {}
		};
		UnityCallOnline.showVideoIcon2("atticon", "7", 50, 50, 100, 100, false);
		PopupWindow p = PopupHelper.popup;
		// The popup is 50x50: the 100x100 request at the 0.5 portrait scale.
		assertTrue(p.isShowing() && p.getWidth() == 50 && p.getHeight() == 50);
		p.getContentView().performClick();
		assertEquals("[0]", failed.toString()); // zone 7 has no config: onFail(AD)
	}

	@Test
	public void showsOnARecreatedActivity() {
		// A second game activity; init points UnityCallOnline at it, so the icon goes over this
		// activity's content.
		Activity again = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		UnityCallOnline.init(again, "");
		UnityCallOnline.showVideoIcon("atticon", "", 50, 50, 100, 100, false);
		ViewGroup c = again.findViewById(android.R.id.content);
		assertTrue(c.getChildAt(c.getChildCount() - 1) instanceof FrameLayout); // the icon, over the game
		UnityCallOnline.init(act, ""); // back to the first for the later tests
	}

	@Test
	public void videoRequestOpensFollowScreenOnce() throws Exception {
		UnityCallOnline.setHandleName(act, "Game");
		AttentionIcon.iconLoaded = false;
		assertEquals("atticon", shown());
		// While atticon is shown, a video request opens the follow page instead and stores the
		// follow time.
		AdController.show(-1, UnityCallOnline.callback);
		assertEquals(thumbsupPage.class.getName(), started(true).getComponent().getClassName());
		assertTrue(prefs().getLong("attentime", 0) > 0);
		Thread.sleep(1500); // the video request gate
		AdController.show(-1, UnityCallOnline.callback);
		assertNull(started(false));
		// The SDK's success reaches the game object set above as handleResult(1).
		AdController.sdkCallback.OnSuccess();
		assertTrue(UnityPlayer.messages.contains("Game.handleResult(1)"));
	}
}
