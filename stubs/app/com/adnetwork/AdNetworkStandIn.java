/*
 * All state is static. fail and calls are never cleared here, while shutdown clears the activity
 * and the started and loaded sets. Each step needs the one before it for the same channel and
 * type, and every answer, failed or not, reaches the listener through the main looper.
 */
package com.adnetwork;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the ad networks' SDKs (AdMob, Facebook, Unity Ads, Vungle, ...; not rebuilt): one
 * SDK that starts a network for an ad type, loads an ad and shows it, for a channel name, and
 * answers on the main looper as the SDKs do. Started once init has given it the activity. A loaded
 * ad shows once: a full-screen ad answers when it is closed, a banner is put over the bottom of
 * the activity until hide. A test makes a channel fail by adding its name to fail: its starts,
 * loads and shows then fail. Each call is kept and printed in calls.
 */
public class AdNetworkStandIn {
	public interface Listener {
		void onResult(boolean ok);
	}

	public static final Set<String> fail = Collections.synchronizedSet(new HashSet<String>());
	public static final List<String> calls = new ArrayList<String>();
	private static final Set<String> started = new HashSet<String>();
	private static final Set<String> loaded = new HashSet<String>();
	private static Activity activity;

	public static synchronized void init(Activity a) {
		activity = a;
		record("init");
	}

	public static synchronized void shutdown() {
		activity = null;
		started.clear();
		loaded.clear();
		record("shutdown");
	}

	public static synchronized void start(String channel, String type, Listener l) {
		boolean ok = activity != null && !fail.contains(channel);
		if (ok) {
			started.add(channel + " " + type);
		}
		answer("start " + channel + " " + type, l, ok);
	}

	public static synchronized void load(String channel, String type, Listener l) {
		boolean ok = started.contains(channel + " " + type) && !fail.contains(channel);
		if (ok) {
			loaded.add(channel + " " + type);
		}
		answer("load " + channel + " " + type, l, ok);
	}

	public static synchronized boolean isLoaded(String channel, String type) {
		return loaded.contains(channel + " " + type);
	}

	public static synchronized void show(String channel, String type, Listener l) {
		boolean ok = loaded.remove(channel + " " + type) && !fail.contains(channel);
		if (ok && "Banner".equals(type)) {
			TextView banner = new TextView(activity);
			banner.setText(channel);
			banner.setTag("banner " + channel);
			activity.addContentView(banner, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
		}
		answer("show " + channel + " " + type, l, ok);
	}

	public static synchronized void hide(String channel) {
		View banner = activity == null ? null : activity.getWindow().getDecorView().findViewWithTag("banner " + channel);
		if (banner != null) {
			((ViewGroup) banner.getParent()).removeView(banner);
		}
		record("hide " + channel);
	}

	private static void answer(String call, final Listener l, final boolean ok) {
		record(call + (ok ? "" : " failed"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onResult(ok);
			}
		});
	}

	private static void record(String call) {
		synchronized (calls) {
			calls.add(call);
		}
		System.out.println("[AdNetworkStandIn] " + call);
	}
}
