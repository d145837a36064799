/*
 * Tests Google Play payment through PayCallOnline with a config of one product. Each test gets a
 * fresh server, cleared Facebook events and Unity messages, and a plain Activity. pay starts
 * GpPayActivityOnline, which flow() builds, and results reach the game as
 * handleResult(code,point,order), 1 when paid and 2 when not. Each outcome also sends a report to
 * /Log/GpPayStatNew with a state.
 */
package selredex;

import android.app.Activity;
import android.content.Intent;

import com.sep.fbsdksep.FbApiSep;
import com.standin.StandInServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import selredex.payment.sdk.config.PayConfig;
import selredex.paysepnew.GpPayActivityOnline;
import selredex.paysepnew.PayCallOnline;
import selredex.paysepnew.util.IabHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Google Play payment with a keyed pay config (the test's own; the shipped one has no gpKey). */
@RunWith(RobolectricTestRunner.class)
public class GpPayTest {
	StandInServer s;
	Activity a;

	@Before
	public void start() throws Exception {
		s = StandInServer.start();
		FbApiSep.events.clear();
		UnityPlayer.messages.clear();
		a = Robolectric.buildActivity(Activity.class).setup().get();
		// Point 3 maps to product gold at price 1.99, the numbers seen in the events below.
		PayConfig.text = "{\"Channel\":\"GP\",\"gpKey\":\"test-key\",\"products\":[{\"productId\":\"gold\",\"point\":\"3\",\"price\":\"1.99\"}]}";
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 200 rounds of idling the main looper and a 50 ms sleep; the last check fails the
		// test on timeout.
		for (int i = 0; i < 200 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	GpPayActivityOnline flow() {
		// The shadow only records the start, so the pay screen is built from that intent.
		return Robolectric.buildActivity(GpPayActivityOnline.class, shadowOf(a).getNextStartedActivity()).setup().get();
	}

	@Test
	public void initConsumesUnconsumedPurchases() throws Exception {
		// Paid before init, so init finds gold unconsumed and consumes it, giving chargeSuccess
		// and one report with state 2.
		IabHelper.setPaid("gold");
		PayCallOnline.init(a);
		assertTrue(shadowOf(a.getApplication()).hasReceiverForIntent(new Intent("com.android.vending.billing.PURCHASES_UPDATED")));
		waitFor(() -> FbApiSep.events.contains("chargeSuccess 3 1.99 0") && s.reports("/Log/GpPayStatNew").size() == 1);
		assertEquals("2", s.reports("/Log/GpPayStatNew").get(0).params.get("state"));
	}

	@Test
	public void unpaidGivesTwo() throws Exception {
		PayCallOnline.init(a);
		PayCallOnline.pay(a, 3, "order-7", "Shop", false);
		assertTrue(flow().isFinishing());
		assertEquals("[Shop.handleResult(2,3,order-7), JavaInterface.handleResult(2,3,order-7)]", UnityPlayer.messages.toString());
		assertEquals("[doCharge 3 1.99 0]", FbApiSep.events.toString());
		// The order id is kept under the product id in pay_file.
		assertEquals("order-7", a.getSharedPreferences("pay_file", 0).getString("gold", ""));
		waitFor(() -> s.reports("/Log/GpPayStatNew").size() == 1);
		assertEquals("1", s.reports("/Log/GpPayStatNew").get(0).params.get("state"));
	}

	@Test
	public void paidGivesOne() throws Exception {
		PayCallOnline.init(a);
		// Paid after init, so init has nothing to consume, and the pay flow gives the success and
		// both reports.
		IabHelper.setPaid("gold");
		PayCallOnline.pay(a, 3, "order-9", "Shop", false);
		flow();
		waitFor(() -> UnityPlayer.messages.contains("Shop.handleResult(1,3,order-9)")
				&& FbApiSep.events.contains("chargeSuccess 3 1.99 0") && s.reports("/Log/GpPayStatNew").size() == 2);
	}

	@Test
	public void secondPayWithinTwoSecondsGetsTwo() throws Exception {
		PayCallOnline.init(a);
		PayCallOnline.pay(a, 3, "order-7", "Shop", false);
		PayCallOnline.pay(a, 3, "order-8", "Shop", false);
		// The second call answers 2 at once and starts no second pay screen.
		assertTrue(UnityPlayer.messages.contains("Shop.handleResult(2,3,order-8)"));
		assertNotNull(shadowOf(a).getNextStartedActivity());
		assertNull(shadowOf(a).getNextStartedActivity());
		waitFor(() -> s.reports("/Log/GpPayStatNew").size() == 1);
	}
}
