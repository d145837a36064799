package com.symeren.popup;

public class AttentionConfig {
	private static AttentionConfig instance = null;

	public static AttentionConfig getInstance() {
		if (instance == null) {
			instance = new AttentionConfig();
		}
		return instance;
	}

	public boolean canShow(String prefsName, String key) {
		return false;
	}
}
