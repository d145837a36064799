package com.adsdk.core.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Log of the ad layer, the bridge and the attention icon. Debug lines are written only for a
 * debuggable app, once init has run.
 */
public class AdLog {
	private static final String TAG = "AdLog";
	private static boolean debugEnabled = false;

	public static void init(Context context) {
		debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void debug(String msg) {
		if (debugEnabled) {
			Log.d(TAG, msg);
		}
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void error(Throwable e) {
		Log.e(TAG, String.valueOf(e), e);
	}

	public static void logError(Throwable e) {
		error(e);
	}
}
