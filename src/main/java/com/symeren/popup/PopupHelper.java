/*
 * Holds popup settings in public fields and copies them onto one static PopupWindow that all
 * instances share. build must run before showAtLocation, because showAtLocation only works on that
 * shared window.
 */
package com.symeren.popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupHelper {
	private static PopupHelper instance = null;
	/**
	 * Static, so every helper configures and shows the same window; it stays null until the first
	 * build.
	 */
	public static PopupWindow popup = null;
	public int width;
	public int height;
	public boolean focusable;
	public View contentView;
	public boolean outsideTouchable;

	public PopupHelper(Activity activity) {
	}

	public static PopupHelper getInstance() {
		if (instance == null) {
			instance = new PopupHelper(null);
		}
		return instance;
	}

	/**
	 * Makes the shared popup when there is none, then gives it this helper's fields.
	 */
	public void build() {
		if (popup == null) {
			popup = new PopupWindow();
		}
		popup.setContentView(contentView);
		popup.setWidth(width);
		popup.setHeight(height);
		popup.setFocusable(focusable);
		popup.setOutsideTouchable(outsideTouchable);
	}

	/**
	 * Needs build to have run first, because popup is null until then.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}
}
