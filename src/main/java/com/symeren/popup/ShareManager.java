/*
 * Decides whether another share is allowed today by comparing a count stored per date in
 * SharedPreferences with the static shareLimit.
 */
package com.symeren.popup;

import android.content.Context;

import com.telriza.sdk.core.ads.AdController;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareManager {
	private static ShareManager instance = null;
	/**
	 * Set from outside, for example from the ad config's shareLimit (3 in AdStartTest); while it
	 * is 0, no count of 0 or more passes isAvailable.
	 */
	public static int shareLimit = 0;

	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	/**
	 * The shares of a day are counted in the "share_count" preferences under the date (yyyy-MM-dd).
	 */
	public boolean isAvailable() {
		// Formatted in the default time zone, so the counter key changes at local midnight.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int shared = AdController.getActivity().getSharedPreferences("share_count", Context.MODE_PRIVATE).getInt(today, 0);
		return shared < shareLimit;
	}
}
