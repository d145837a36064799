/*
 * Base for payment channels: init takes an activity and reports success as a boolean, and pay
 * takes channel-specific varargs.
 */
package selredex.payment.sdk.base;

import android.app.Activity;

/**
 * A payment channel that PaymentManager starts and pays through.
 */
public abstract class PayChannel {
	public abstract boolean init(Activity activity);

	public abstract void pay(Activity activity, Object... params);
}
