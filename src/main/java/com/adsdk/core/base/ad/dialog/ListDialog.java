package com.adsdk.core.base.ad.dialog;

import android.app.Activity;
import android.widget.AdapterView;

import java.util.ArrayList;

public class ListDialog {
	public void show(Activity activity, ArrayList<String> items) {
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	}

	public void dismiss() {
	}
}
