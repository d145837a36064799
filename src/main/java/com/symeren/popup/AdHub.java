package com.symeren.popup;

import android.app.Activity;

import com.telriza.sdk.core.ads.model.AdConfig;
import com.telriza.sdk.core.ads.model.AdGroup;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;
import com.telriza.sdk.core.ads.model.AdRequest;

import org.json.JSONObject;

import java.util.HashMap;

public class AdHub {
	private static AdHub instance = null;
	public boolean alwaysReward = false;

	public static AdHub getInstance() {
		if (instance == null) {
			instance = new AdHub();
		}
		return instance;
	}

	public void apply(JSONObject config) {
	}

	public AdConfig getConfig(int zone) {
		return null;
	}

	public HashMap<AdType, AdGroup> getGroups() {
		return new HashMap<AdType, AdGroup>();
	}

	public int countShown(int zone) {
		return 0;
	}

	public void requestAd(AdRequest request) {
	}

	public void requestVideo(AdRequest request) {
	}

	public void requestBanner(AdRequest request) {
	}

	public boolean isVideoReady() {
		return false;
	}

	public boolean isActive(AdType type) {
		return false;
	}

	public void reset() {
	}

	public void init(Activity activity) {
	}

	public void report(int code, int zone, String extra) {
	}
}
