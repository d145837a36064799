package com.norvofen.thumbsup.funchtion;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class ActivityComponent extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Init(savedInstanceState);
		FitScreenSize();
	}

	public abstract void Init(Bundle savedInstanceState);

	public abstract void FitScreenSize();

	public abstract void Click(String id);

	public void setContentView(String layoutName) {
	}

	public ImageView ImageView(String idName) {
		return null;
	}

	public TextView TextView(String idName) {
		return null;
	}

	public RelativeLayout RelativeLayout(String idName) {
		return null;
	}

	public LinearLayout LinearLayout(String idName) {
		return null;
	}
}
