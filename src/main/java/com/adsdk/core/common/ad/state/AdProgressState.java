package com.adsdk.core.common.ad.state;

public class AdProgressState {
	public static String getString(String key, String def) {
		return def;
	}

	public static void putString(String key, String value) {
	}
}
