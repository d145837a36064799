package com.norvofen.thumbsup.funchtion;

import android.content.Context;

public class LtConfig {
	public static String getConfig(Context context, String key, String def) {
		return def;
	}
}
