package com.norvofen.thumbsup.funchtion;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Strings kept in one file on external storage, outside the app's data, so they outlive a
 * reinstall.
 */
public class LocalDB {
	private static File file() {
		return new File(Environment.getExternalStorageDirectory(), "norvofen_thumbsup.data");
	}

	public static boolean CanUse() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static Properties load() {
		Properties p = new Properties();
		try {
			FileInputStream in = new FileInputStream(file());
			p.load(in);
			in.close();
		} catch (Exception e) {
			//还没有数据文件
		}
		return p;
	}

	public static String readData(String key) {
		return load().getProperty(key, "");
	}

	public static void saveData(String key, String value) {
		Properties p = load();
		p.setProperty(key, value);
		try {
			FileOutputStream out = new FileOutputStream(file());
			p.store(out, null);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
