package com.norvofen.thumbsup.funchtion;

import android.content.Context;

public class Preference {
	public Preference(Context context, String name) {
	}

	public String get(String key) {
		return "";
	}

	public void put(String key, String value) {
	}
}
