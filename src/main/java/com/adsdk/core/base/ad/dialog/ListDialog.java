package com.adsdk.core.base.ad.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A dialog that lists strings; what a click on one does is up to the caller.
 */
public class ListDialog {
	private AlertDialog dialog = null;
	private ListView listView = null;

	public void show(Activity activity, ArrayList<String> items) {
		listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		dialog = new AlertDialog.Builder(activity).setView(listView).show();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
