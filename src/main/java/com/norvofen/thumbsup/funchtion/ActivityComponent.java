package com.norvofen.thumbsup.funchtion;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An activity whose layout and views are named by their resource names; a click on any view that
 * has an id reaches Click(idName).
 */
public abstract class ActivityComponent extends Activity {
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Click(getResources().getResourceEntryName(v.getId()));
		}
	};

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
		View root = getLayoutInflater().inflate(getResources().getIdentifier(layoutName, "layout", getPackageName()), null);
		setContentView(root);
		listen(root);
	}

	private void listen(View v) {
		if (v.getId() != View.NO_ID) {
			v.setOnClickListener(listener);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				listen(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	private View view(String idName) {
		return findViewById(getResources().getIdentifier(idName, "id", getPackageName()));
	}

	public ImageView ImageView(String idName) {
		return (ImageView) view(idName);
	}

	public TextView TextView(String idName) {
		return (TextView) view(idName);
	}

	public RelativeLayout RelativeLayout(String idName) {
		return (RelativeLayout) view(idName);
	}

	public LinearLayout LinearLayout(String idName) {
		return (LinearLayout) view(idName);
	}
}
