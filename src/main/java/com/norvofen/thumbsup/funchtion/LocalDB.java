package com.norvofen.thumbsup.funchtion;

public class LocalDB {
	public static boolean CanUse() {
		return false;
	}

	public static String readData(String key) {
		return "";
	}

	public static void saveData(String key, String value) {
	}
}
