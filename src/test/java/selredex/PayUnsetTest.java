/*
 * Checks that payment without a usable config fails at once: init shows a toast about the config,
 * and pay gives reason 2 with no pay screen.
 */
package selredex;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import selredex.payment.core.PaymentManager;
import selredex.payment.sdk.config.PayConfig;
import selredex.paysepnew.PayCallOnline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Payment with no Channel, then with the shipped pay config (no gpKey): every pay gives 2. */
@RunWith(RobolectricTestRunner.class)
public class PayUnsetTest {
	@Test
	public void noChannelOrNoKeyGivesTwo() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		PayConfig.text = "{\"Channel\":\"\"}";
		PayCallOnline.init(a);
		assertEquals("请确认配置文件Channel值", ShadowToast.getTextOfLatestToast());
		int[] got = {0};
		// The callback gets the reason code; got is an array so that the lambda can set it.
		PaymentManager.getInstance().pay(a, (reason, msg) -> got[0] = reason, 1, false);
		assertEquals(2, got[0]);

		PayConfig.text = null;
		PayCallOnline.init(a);
		assertEquals("请检查配置文件的gpKey值", ShadowToast.getTextOfLatestToast());
		PayCallOnline.pay(a, 1, "p", "Shop", false);
		// The 2 goes to both Shop and JavaInterface, with the point and the order id.
		assertEquals("[Shop.handleResult(2,1,p), JavaInterface.handleResult(2,1,p)]", UnityPlayer.messages.toString());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
