/*
 * Drives the demo activity's buttons against the server set up by T, after waiting until the SDK
 * has a client id. CheckTask and OpenLink must show their toasts; the link and list buttons must
 * start the expected activities; a URL typed with spaces around it must open trimmed.
 */
package com.norvofen.thumbsup;

import android.widget.EditText;

import com.norvofen.thumbsup.demo.EntryMainActivity;
import com.norvofen.thumbsup.demo.R;
import com.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntryMainActivityTest {
	// Job 5: the demo's buttons
	@Test
	public void demoButtons() throws Exception {
		StandInServer s = T.server();
		EntryMainActivity a = Robolectric.buildActivity(EntryMainActivity.class).setup().get();
		ShadowActivity sa = shadowOf(a);
		T.until(() -> !SDK.ClientId.isEmpty());
		a.findViewById(R.id.Button_CheckTask).performClick();
		T.until(() -> "CheckTask：true".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.Button_OpenLink).performClick();
		// The demo's success toast, after which the started activity must carry game 1's url from
		// T's follow list.
		T.until(() -> "执行回调成功逻辑！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("http://web.example/1", sa.getNextStartedActivity().getDataString());
		a.findViewById(R.id.Button_OpenLink_list).performClick();
		// The list button starts thumbsupPage inside the app rather than a view intent.
		assertEquals(thumbsupPage.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		((EditText) a.findViewById(R.id.EditText_url)).setText(" http://web.example/x ");
		a.findViewById(R.id.Button_OpenUrl).performClick();
		assertEquals("http://web.example/x", sa.getNextStartedActivity().getDataString());
		// Stopped here, because this class has no @After.
		s.stop();
	}
}
