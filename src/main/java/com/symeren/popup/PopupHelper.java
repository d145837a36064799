package com.symeren.popup;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupHelper {
	private static PopupHelper instance = null;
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

	public void build() {
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
	}
}
