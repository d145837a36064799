package com.adsdk.core.base.ad.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.adsdk.core.base.AdLog;
import com.adsdk.core.base.http.HttpHelper;
import com.evrenex.UnityCallOnline;
import com.ixnenix.ConfigSep;
import com.symeren.popup.AdHub;

import org.json.JSONArray;

public class TaskManager {
	private static TaskManager instance = null;

	public static TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	/**
	 * check_install comes with the ad config, so this waits until it is applied. Then, when it is
	 * 1, reports which of the packages that the server asks about are installed.
	 */
	public void init(final Activity activity) {
		new Thread() {
			public void run() {
				try {
					AdHub.getInstance().applied.await();
					if (UnityCallOnline.check_install != 1) {
						return;
					}
					JSONArray names = new JSONArray(HttpHelper.get(ConfigSep.getInstance().getURL_REQ_PACKAGE_NAME()));
					JSONArray installed = new JSONArray();
					for (int i = 0; i < names.length(); i++) {
						try {
							activity.getPackageManager().getPackageInfo(names.getString(i), 0);
							installed.put(names.getString(i));
						} catch (PackageManager.NameNotFoundException e) {
							// not installed
						}
					}
					HttpHelper.post(ConfigSep.getInstance().getURL_SEND_PACKAGE_NAME(), "packages", installed.toString());
				} catch (Exception e) {
					AdLog.error(e);
				}
			}
		}.start();
	}
}
