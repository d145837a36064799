package selredex.payment.sdk.record;

import android.content.Context;

public class PayRecord {
	public static PayRecord of(Context context) {
		return new PayRecord();
	}

	public void save(int state, int point, String price, int result) {
	}
}
