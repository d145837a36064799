package com.symeren.popup;

public class ShareManager {
	private static ShareManager instance = null;
	public static int shareLimit = 0;

	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	public boolean isAvailable() {
		return true;
	}
}
