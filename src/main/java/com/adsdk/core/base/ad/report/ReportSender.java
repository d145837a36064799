package com.adsdk.core.base.ad.report;

import android.app.Activity;

public class ReportSender {
	public static void send(Activity activity, ReportData data) {
	}
}
