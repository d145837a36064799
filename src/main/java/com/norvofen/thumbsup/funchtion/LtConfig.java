package com.norvofen.thumbsup.funchtion;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * App settings shipped with the app in assets/thumbsup_config.properties.
 */
public class LtConfig {
	public static String getConfig(Context context, String key, String def) {
		Properties p = new Properties();
		try {
			InputStream in = context.getAssets().open("thumbsup_config.properties");
			p.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p.getProperty(key, def);
	}
}
