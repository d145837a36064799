/*
 * Holds one process-wide flag behind a lazily made singleton; it starts false, so the gate is open
 * until setBlocked(true), and isOpen is just its negation.
 */
package com.symeren.popup;

/**
 * Blocked while a full-screen ad is on screen.
 */
public class AdSessionGate {
	private static AdSessionGate instance = null;
	private boolean blocked = false;

	public static AdSessionGate getInstance() {
		if (instance == null) {
			instance = new AdSessionGate();
		}
		return instance;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public boolean isOpen() {
		return !isBlocked();
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}
}
