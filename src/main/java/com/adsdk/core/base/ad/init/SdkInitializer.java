package com.adsdk.core.base.ad.init;

import android.app.Activity;

public class SdkInitializer {
	public static void init(Activity activity) {
	}

	public static void shutdown() {
	}
}
