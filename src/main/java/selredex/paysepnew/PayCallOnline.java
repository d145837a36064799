package selredex.paysepnew;

import selredex.payment.sdk.PayCallback;

public class PayCallOnline {
	public static String PayStr = "";
	private static PayCallback paymentCb = null;

	public static PayCallback getPaymentCb() {
		return paymentCb;
	}
}
