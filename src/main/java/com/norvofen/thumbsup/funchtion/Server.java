package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.adsdk.core.base.http.HttpHelper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;

/**
 * Calls to the follow-task server. Each runs on a worker thread and answers there, through the
 * CallBack2: OnSuccess with the server's text (a JSONObject for GetThumbsData), Onfail with the
 * exception.
 */
public class Server {
	private static final String HOST = "http://thumbs-task.example/thumbs/";

	public static void GetClientId(Context context, CallBack2 callback) {
		request("clientId", false, callback);
	}

	public static void GetTaskState(Context context, String appId, String uid, String installedApps, String language, CallBack2 callback) {
		request("taskState", false, callback, "appId", appId, "uid", uid, "installedApps", installedApps, "language", language);
	}

	/**
	 * link true asks for the url of one game ({"data": url}); false for the whole list ({"game":
	 * {...}, "data": [...]}).
	 */
	public static void GetThumbsData(Context context, String appId, String uid, String installedApps, String language, CallBack2 callback, boolean link) {
		request("data", true, callback, "appId", appId, "uid", uid, "installedApps", installedApps, "language", language,
				"link", link ? "1" : "0");
	}

	public static void SendClickState(Context context, String appId, String uid, String aId, CallBack2 callback) {
		request("click", false, callback, "appId", appId, "uid", uid, "a_id", aId);
	}

	/**
	 * Blocking; null for an empty url or a failed download.
	 */
	public static Drawable DownloadDrawable(String url) {
		if (url == null || url.equals("")) {
			return null;
		}
		try {
			return Drawable.createFromStream(new ByteArrayInputStream(HttpHelper.getBytes(url)), url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void request(final String path, final boolean json, final CallBack2 callback, final Object... params) {
		ThreadTool.RunInCachedThread(new ThreadTool.ThreadPram() {
			@Override
			public void Function() {
				Object result;
				try {
					String text = HttpHelper.post(HOST + path, params);
					result = json ? new JSONObject(text) : text;
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						callback.Onfail(e);
					}
					return;
				}
				if (callback != null) {
					callback.OnSuccess(result);
				}
			}
		});
	}
}
