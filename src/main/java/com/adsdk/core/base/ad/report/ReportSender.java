package com.adsdk.core.base.ad.report;

import android.app.Activity;

import com.adsdk.core.base.http.HttpHelper;
import com.ixnenix.ConfigSep;

public class ReportSender {
	/** Sends the report to the stats server, off the UI thread. */
	public static void send(Activity activity, ReportData data) {
		HttpHelper.postLater(ConfigSep.getInstance().getURL_SEND_TIME_LOG(), "type", data.type, "date", data.date, "timestamp", data.timestamp);
	}
}
