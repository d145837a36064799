/*
 * Lazily made singleton that shows a long toast; posting through runOnUiThread lets payment code
 * call show from any thread.
 */
package selredex.payment.sdk.message;

import android.app.Activity;
import android.widget.Toast;

public class PayMessage {
	private static PayMessage instance = null;

	public static PayMessage getInstance() {
		if (instance == null) {
			instance = new PayMessage();
		}
		return instance;
	}

	public void show(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
