package com.adsdk.core.base.http;

import com.adsdk.core.base.AdLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking GET and form POST for the ad, payment and follow-task servers. Call off the UI thread.
 */
public class HttpHelper {
	private static final int TIMEOUT = 7000;

	public static String get(String url) throws IOException {
		return new String(getBytes(url), "UTF-8");
	}

	public static byte[] getBytes(String url) throws IOException {
		return send(open(url), null);
	}

	/**
	 * params are name, value, name, value...; each pair is form-encoded into the body.
	 */
	public static String post(String url, Object... params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(String.valueOf(params[i]), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
		}
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		return new String(send(conn, body.toString().getBytes("UTF-8")), "UTF-8");
	}

	/**
	 * post on a thread of its own, for the reports that nobody waits on; a failure is only logged.
	 */
	public static void postLater(final String url, final Object... params) {
		new Thread() {
			public void run() {
				try {
					post(url, params);
				} catch (Exception e) {
					AdLog.error(e);
				}
			}
		}.start();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static byte[] send(HttpURLConnection conn, byte[] body) throws IOException {
		try {
			if (body != null) {
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) {
				result.write(buf, 0, n);
			}
			in.close();
			return result.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
