package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public abstract class ListViewCommonAdapter<T> {
	public ListViewCommonAdapter(Context context, String itemLayoutName, T[] data) {
	}

	public abstract void setIteamView(T item);

	public abstract void setIteamClick(Context context, T item);

	public void ShowListViewIn(LinearLayout layout) {
	}

	public View IteamView(String idName) {
		return null;
	}
}
