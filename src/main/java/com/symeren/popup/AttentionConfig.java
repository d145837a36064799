/*
 * Lazily made singleton that answers a once-a-day check from a timestamp kept in the named
 * SharedPreferences of AdController's activity.
 */
package com.symeren.popup;

import android.content.Context;

import com.telriza.sdk.core.ads.AdController;

public class AttentionConfig {
	private static AttentionConfig instance = null;

	public static AttentionConfig getInstance() {
		if (instance == null) {
			instance = new AttentionConfig();
		}
		return instance;
	}

	/**
	 * True when no time is stored under key, or the stored time is at least a day old.
	 */
	public boolean canShow(String prefsName, String key) {
		long time = AdController.getActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, 0);
		// A missing key reads as 0, which makes the difference the whole epoch time, so the check
		// passes; 24 * 60 * 60 * 1000 is 86,400,000 ms and is computed as a long.
		return System.currentTimeMillis() - time >= 24 * 60 * 60 * 1000L;
	}
}
