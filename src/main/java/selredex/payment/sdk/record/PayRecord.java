/*
 * Reads the app's package name once and tags every pay-log post with it; save hands its fields to
 * HttpHelper.postLater as name/value pairs.
 */
package selredex.payment.sdk.record;

import android.content.Context;

import com.adsdk.core.base.http.HttpHelper;
import com.ixnenix.ConfigSep;

public class PayRecord {
	private final String packageName;

	private PayRecord(String packageName) {
		this.packageName = packageName;
	}

	public static PayRecord of(Context context) {
		return new PayRecord(context.getPackageName());
	}

	/**
	 * Sends one step of an order (state 1 ordered, 2 paid and consumed) to the pay log, off the UI thread.
	 */
	public void save(int state, int point, String price, int result) {
		// Arguments alternate key and value, so each key must be followed by its value; the
		// pay-log URL is read from ConfigSep on every call.
		HttpHelper.postLater(ConfigSep.getInstance().getURL_PAY_LOG(), "state", state, "point", point,
				"price", price, "result", result, "package", packageName);
	}
}
