package com.norvofen.thumbsup.funchtion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Fills a LinearLayout with one row of the item layout for each item (null items are skipped).
 */
public abstract class ListViewCommonAdapter<T> {
	private Context context;
	private String itemLayoutName;
	private T[] data;
	private View row; //正在填充或被点击的行

	public ListViewCommonAdapter(Context context, String itemLayoutName, T[] data) {
		this.context = context;
		this.itemLayoutName = itemLayoutName;
		this.data = data;
	}

	public abstract void setIteamView(T item);

	public abstract void setIteamClick(Context context, T item);

	public void ShowListViewIn(LinearLayout layout) {
		int layoutId = context.getResources().getIdentifier(itemLayoutName, "layout", context.getPackageName());
		for (final T item : data) {
			if (item == null) continue;
			final View v = LayoutInflater.from(context).inflate(layoutId, layout, false);
			row = v;
			setIteamView(item);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					row = v;
					setIteamClick(context, item);
				}
			});
			layout.addView(v);
		}
	}

	public View IteamView(String idName) {
		return row.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
	}
}
