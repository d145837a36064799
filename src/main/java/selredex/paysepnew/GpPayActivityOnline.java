package selredex.paysepnew;

import android.app.Activity;

import selredex.payment.sdk.PayCallback;
import selredex.paysepnew.util.IabHelper;

public class GpPayActivityOnline extends Activity {
	public static void setup(IabHelper helper, PayCallback callback) {
	}
}
