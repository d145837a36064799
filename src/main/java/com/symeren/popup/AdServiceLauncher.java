package com.symeren.popup;

import android.app.Activity;

public class AdServiceLauncher {
	private static AdServiceLauncher instance = null;

	public static AdServiceLauncher getInstance() {
		if (instance == null) {
			instance = new AdServiceLauncher();
		}
		return instance;
	}

	public void start(Activity activity) {
	}
}
