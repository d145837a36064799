/*
 * Static entry points that Unity calls, built over PaymentManager. pay stores the game object name
 * in PaymentManager and payStr in PayStr before paying. It always pays with
 * PaymentManager.unityCallback and keeps that callback for getPaymentCb.
 */
package selredex.paysepnew;

import android.app.Activity;

import selredex.payment.core.PaymentManager;
import selredex.payment.sdk.PayCallback;

/**
 * What Unity calls to start payment and to pay; results go to the Unity object given to pay.
 */
public class PayCallOnline {
	public static String PayStr = "";
	private static PayCallback paymentCb = null;

	public static PayCallback getPaymentCb() {
		return paymentCb;
	}

	public static void init(Activity activity) {
		PaymentManager.getInstance().init(activity);
	}

	public static void pay(Activity activity, int point, String payStr, String gameObjectName, boolean isSubs) {
		PaymentManager.gameObjectName = gameObjectName;
		PayStr = payStr;
		paymentCb = PaymentManager.unityCallback;
		PaymentManager.getInstance().pay(activity, paymentCb, point, isSubs);
	}
}
