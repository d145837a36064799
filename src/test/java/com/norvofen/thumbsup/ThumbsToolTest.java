/*
 * Checks ThumbsTool helpers and SDK screen fitting under a zh-CN, 360x640 dp, xxhdpi setup, where
 * density 3 gives a 1080x1920 px screen. It covers installed app names, the language tag, view
 * size scaling, and a toast when a link can't be opened.
 */
package com.norvofen.thumbsup;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Job 6
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xxhdpi")
public class ThumbsToolTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void installedAppNamesFromSettings() {
		assertEquals("", ThumbsTool.getInstalled_AppNames(app));
		for (String pkg : new String[]{"com.instagram.android", "com.facebook.katana"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		// The names come out as Facebook,Instagram although Instagram was installed first.
		assertEquals("Facebook,Instagram", ThumbsTool.getInstalled_AppNames(app));
		// Empty entries are dropped before the join, so the four entries give a,b.
		assertEquals("a,b", ThumbsTool.ToSingleStr(new ArrayList<String>(Arrays.asList("", "a", "", "b")), ","));
	}

	@Test
	public void languageAndScreenScaling() throws Exception {
		assertEquals("zh_CN", ThumbsTool.GetLanguage(app));
		StandInServer s = T.server();
		SDK.Init(app); // a 1080 px wide screen
		View v = new View(app);
		v.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
		// 139x155 becomes 208x232, both about 1.5 times; the height follows the formula noted
		// below.
		SDK.FitScreeSize(v, 139, 155);
		assertEquals(208, v.getLayoutParams().width);
		assertEquals(232, v.getLayoutParams().height); // 1080 * 155 * 1.777 / 1280
		// -1 is MATCH_PARENT's value; it gives 1919, one pixel under the 1920 px screen height.
		SDK.FitScreeSize(v, ViewGroup.LayoutParams.WRAP_CONTENT, -1); // width kept, full height
		assertEquals(208, v.getLayoutParams().width);
		assertEquals(1919, v.getLayoutParams().height);
		s.stop();
	}

	@Test
	public void badUrlToastsWithoutCrash() {
		SDK.needShowToast = true;
		// With this check on, Robolectric throws ActivityNotFoundException when no activity takes
		// the intent, so OpenLink has to catch it and show the toast.
		shadowOf(app).checkActivities(true);
		ThumbsTool.OpenLink(app, "bad url");
		ShadowLooper.idleMainLooper();
		assertEquals("链接地址配置有误：bad url", ShadowToast.getTextOfLatestToast());
	}
}
