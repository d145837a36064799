package com.adsdk.core.base.ad.report;

public class ReportData {
	int type;
	String date;
	long timestamp;

	public void setType(int type) {
		this.type = type;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
