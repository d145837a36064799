package com.adsdk.core.common.ad.state;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of the ad config (screen and icon sizes of the attention icon), kept for this run.
 */
public class AdProgressState {
	private static final Map<String, String> values = new HashMap<String, String>();

	public static synchronized String getString(String key, String def) {
		return values.containsKey(key) ? values.get(key) : def;
	}

	public static synchronized void putString(String key, String value) {
		values.put(key, value);
	}
}
