package com.adsdk.core.base.ad.task;

import android.app.Activity;

public class TaskManager {
	private static TaskManager instance = null;

	public static TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	public void init(Activity activity) {
	}
}
