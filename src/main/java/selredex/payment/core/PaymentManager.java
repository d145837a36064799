/*
 * Routes payment requests from the game to a single billing channel and turns results into
 * messages for Unity. init reads the Channel value from PayConfig and creates the matching
 * PayChannel. pay forwards to that channel, or reports failure when no channel exists or the call
 * throws. The two static callbacks build the same comma-joined result string: unityCallback
 * delivers it to Unity objects, while silentCallback only logs it. init must run before pay, or
 * every pay ends with failure code 2.
 */
package selredex.payment.core;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import selredex.payment.sdk.PayCallback;
import selredex.payment.sdk.base.PayChannel;
import selredex.payment.gp.GpPaymentChannel;
import selredex.payment.sdk.config.PayConfig;
import selredex.payment.sdk.message.PayMessage;
import selredex.paysepnew.PayCallOnline;

public class PaymentManager {
	private static PaymentManager instance = null;
	private static PaymentManager secondaryInstance = null;
	/**
	 * Name of the Unity object that receives results; while it is null or empty, unityCallback
	 * drops results without sending anything.
	 */
	public static String gameObjectName;
	
	private PaymentManager(){
	}

	public static PaymentManager getInstance() {
		if (null == instance) {

			instance = new PaymentManager();
		}
		return instance;
	}
	
	private PayChannel channel = null;
	private PayChannel fallbackChannel = null;

	/**
	 * 支付初始化
	 */
	public void init(Activity activity) {
		Log.d("PaymentGpPay", "游戏界面初始化计费");
		try {
			String channelName = PayConfig.of(activity).getChannel();
			// A missing or empty Channel only shows a message, and channel stays null.
			if (channelName == null || "".equals(channelName)) {
				PayMessage.getInstance().show(activity, "请确认配置文件Channel值");
			} else {
				// The comparison is case-sensitive and only "GP" is recognized, so any other value
				// leaves channel null with no message.
				if (channelName.equals("GP")) {
					channel = new GpPaymentChannel();
				}
				if (channel != null){
					channel.init(activity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 支付
	 */
	public void pay(Activity activity, PayCallback callback, int point, boolean isSubs) {
		// A successful dispatch returns here, and the channel reports its own outcome. The
		// callback argument is used only on the failure path below. For example, with point 5 and
		// PayStr "abc" the callback gets reason 2 and ["5", "abc"].
		try {
			if (channel != null){
				channel.pay(activity, point, PayCallOnline.PayStr, isSubs);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		callback.onPayResult(2, new String[] { String.valueOf(point), PayCallOnline.PayStr });
	}

	/**
	 * 一般情况下的支付回调，应该是unity的回调
	 */
	public static PayCallback unityCallback = new PayCallback() {

		public void onPayResult(int reason, String[] msg) {
			Log.e("PaymentGpPay", " unity payresult");
			// Reason first, then each message joined by commas: reason 1 with ["5", "abc"] gives
			// "1,5,abc", and a null or empty msg gives just "1".
			String result = "" + reason;
			if (msg != null && msg.length > 0) {
				for (int i = 0; i < msg.length; i++) {
					result = result + "," + msg[i];
				}
			}
			Log.i("PaymentGpPay", "result is " + result);
			if (gameObjectName == null || gameObjectName.equals("")){
				return;
			}
			// The same string goes to the configured object and to the fixed "JavaInterface"
			// object, both on method handleResult.
			UnityPlayer.UnitySendMessage(gameObjectName, "handleResult", result);
			UnityPlayer.UnitySendMessage("JavaInterface", "handleResult", result);
		}
	};

	/**
	 * Builds and logs the same result string as unityCallback but never sends it to Unity.
	 */
	public static PayCallback silentCallback = new PayCallback() {

		public void onPayResult(int reason, String[] msg) {
			Log.e("PaymentGpPay", " unity payresult");
			String result = "" + reason;
			if (msg != null && msg.length > 0) {
				for (int i = 0; i < msg.length; i++) {
					result = result + "," + msg[i];
				}
			}
			Log.i("PaymentGpPay", "result is " + result);
			if (gameObjectName == null || gameObjectName.equals("")){
				return;
			}
		}
	};

}
