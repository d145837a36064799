package com.adsdk.core.base.ad.init;

import android.app.Activity;

import com.adnetwork.AdNetworkStandIn;
import com.symeren.popup.AdServiceLauncher;
import com.telriza.sdk.core.ads.AdController;

/**
 * Starts and stops the ad networks' SDKs.
 */
public class SdkInitializer {
	public static void init(Activity activity) {
		AdNetworkStandIn.init(activity);
	}

	public static void shutdown() {
		AdNetworkStandIn.shutdown();
		AdServiceLauncher.getInstance().stop();
		AdController.release();
	}
}
