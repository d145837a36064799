package com.symeren.popup;

public class AdSessionGate {
	private static AdSessionGate instance = null;

	public static AdSessionGate getInstance() {
		if (instance == null) {
			instance = new AdSessionGate();
		}
		return instance;
	}

	public boolean isBlocked() {
		return false;
	}

	public boolean isOpen() {
		return !isBlocked();
	}
}
