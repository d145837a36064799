/*
 * setup must run before the activity starts, because onCreate reads the static helper and
 * callback. If the helper is missing, the call throws inside the try and is reported as a failure.
 * Failures, whether thrown or reported by the listener, go through failed, which reports 2 when a
 * callback is set and then finishes. A successful purchase only finishes the activity and leaves
 * the report to the inventory query.
 */
package selredex.paysepnew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import selredex.payment.sdk.PayCallback;
import selredex.paysepnew.util.IabHelper;
import selredex.paysepnew.util.IabResult;
import selredex.paysepnew.util.Purchase;

/**
 * Runs the Google Play purchase flow of the product in its extras. A failed purchase reports 2; a bought
 * one is consumed, and reported 1, by GpPaymentChannel's inventory query (on the purchase broadcast).
 */
public class GpPayActivityOnline extends Activity {
	private static IabHelper helper;
	private static PayCallback callback;

	public static void setup(IabHelper helper, PayCallback callback) {
		GpPayActivityOnline.helper = helper;
		GpPayActivityOnline.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// point defaults to 0 when the extra is missing; msg is built before the launch so that
		// both failure paths report the same array.
		final String[] msg = new String[] { String.valueOf(intent.getIntExtra("point", 0)), intent.getStringExtra("payStr") };
		try {
			helper.launchPurchaseFlow(this, intent.getStringExtra("productId"), intent.getStringExtra("ItemType"), null, 10001,
					new IabHelper.OnIabPurchaseFinishedListener() {
						public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
							if (result.isFailure()) {
								failed(msg);
							} else {
								finish();
							}
						}
					}, "");
		} catch (Exception e) {
			e.printStackTrace();
			// A launch that throws is treated like a failed purchase, so the caller still gets a
			// result of 2.
			failed(msg);
		}
	}

	private void failed(String[] msg) {
		if (callback != null) {
			callback.onPayResult(2, msg);
		}
		finish();
	}
}
