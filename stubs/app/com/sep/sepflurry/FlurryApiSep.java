/*
 * flurryInit ignores the activity and only records.
 */
package com.sep.sepflurry;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flurry analytics SDK (not rebuilt): keeps and prints each event in events.
 */
public class FlurryApiSep {
	public static final List<String> events = new ArrayList<String>();

	public static void flurryInit(Activity activity) {
		synchronized (events) {
			events.add("flurryInit");
		}
		System.out.println("[FlurryApiSep] flurryInit");
	}
}
