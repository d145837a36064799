package com.floaticon.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One floating icon over the activity; the game calls in from its own thread, so the views are
 * changed on the UI thread.
 */
public class FloatIconHelper {
	private static Activity activity = null;
	private static ImageView icon = null;

	public static void showIcon(Context context, final int resId, final int x, final int y, final int w, final int h, final boolean animate) {
		hideIcon();
		final Activity a = (Activity) context;
		activity = a;
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				icon = new ImageView(a);
				icon.setImageResource(resId);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
				params.setMargins(x, y, 0, 0);
				a.addContentView(icon, params);
				if (animate) {
					ScaleAnimation scale = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					scale.setInterpolator(new AccelerateInterpolator());
					scale.setDuration(2000);
					scale.setRepeatCount(Animation.INFINITE);
					scale.setRepeatMode(Animation.REVERSE);
					icon.startAnimation(scale);
				}
			}
		});
	}

	public static void hideIcon() {
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (icon != null) {
					icon.clearAnimation();
					((ViewGroup) icon.getParent()).removeView(icon);
					icon = null;
				}
			}
		});
	}
}
