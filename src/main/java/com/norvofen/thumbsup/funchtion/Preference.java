package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences of the given name.
 */
public class Preference {
	private SharedPreferences sp;

	public Preference(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String get(String key) {
		return sp.getString(key, "");
	}

	public void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
