package selredex.payment.sdk.message;

import android.app.Activity;

public class PayMessage {
	private static PayMessage instance = null;

	public static PayMessage getInstance() {
		if (instance == null) {
			instance = new PayMessage();
		}
		return instance;
	}

	public void show(Activity activity, String text) {
	}
}
