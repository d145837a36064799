/*
 * Single-method listener; GpPayActivityOnline passes msg as {point as text, payStr}.
 */
package selredex.payment.sdk;

/**
 * Result of a payment: 1 paid, 2 not paid; msg holds the point and the game's payStr.
 */
public interface PayCallback {
	void onPayResult(int reason, String[] msg);
}
