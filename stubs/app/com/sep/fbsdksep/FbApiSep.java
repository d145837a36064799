/*
 * Each method only records its name and arguments; init ignores the activity.
 */
package com.sep.fbsdksep;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook analytics SDK (not rebuilt): keeps and prints each event in events.
 */
public class FbApiSep {
	public static final List<String> events = new ArrayList<String>();

	private static void event(String entry) {
		synchronized (events) {
			events.add(entry);
		}
		System.out.println("[FbApiSep] " + entry);
	}

	public static void init(Activity activity) {
		event("init");
	}

	public static void clickVideoButton(String zone) {
		event("clickVideoButton " + zone);
	}

	public static void doCharge(int point, String price, String flag) {
		event("doCharge " + point + " " + price + " " + flag);
	}

	public static void chargeSuccess(int point, String price, String flag) {
		event("chargeSuccess " + point + " " + price + " " + flag);
	}
}
