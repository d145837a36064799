/*
 * Keeps ads reloading from a background thread that each start call makes: it sleeps PERIOD ms,
 * then posts to the activity's UI thread a pass that calls reload on every AdChannel's manager.
 * stop only clears the flag, so the loop ends after its current sleep.
 */
package com.symeren.popup;

import android.app.Activity;

import com.adsdk.core.base.AdLog;
import com.b.a.a.a.a.AdChannel;

/**
 * Keeps ads loaded: every few seconds each started channel that has none loads again, until stop
 * (SdkInitializer.shutdown).
 */
public class AdServiceLauncher {
	private static AdServiceLauncher instance = null;
	private static final int PERIOD = 2000;
	/**
	 * Volatile so that the loop thread sees the false written by stop from another thread.
	 */
	private volatile boolean running = false;

	public static AdServiceLauncher getInstance() {
		if (instance == null) {
			instance = new AdServiceLauncher();
		}
		return instance;
	}

	public void start(final Activity activity) {
		running = true;
		new Thread() {
			public void run() {
				try {
					while (running) {
						// The first reload comes 2000 ms after start; an interrupt or any
						// exception ends the loop through the catch.
						Thread.sleep(PERIOD);
						activity.runOnUiThread(new Runnable() {
							public void run() {
								for (AdChannel channel : AdChannel.values()) {
									channel.Manager().reload();
								}
							}
						});
					}
				} catch (Exception e) {
					AdLog.error(e);
				}
			}
		}.start();
	}

	public void stop() {
		running = false;
	}
}
