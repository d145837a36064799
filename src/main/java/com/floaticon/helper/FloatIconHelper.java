package com.floaticon.helper;

import android.content.Context;

public class FloatIconHelper {
	public static void showIcon(Context context, int resId, int x, int y, int w, int h, boolean animate) {
	}

	public static void hideIcon() {
	}
}
