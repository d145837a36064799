package com.b.a.a.a.a;

import com.telriza.sdk.core.ads.callback.tracking.AdLoadTracker;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;

public abstract class AdNetworkHolder {
	public static AdNetworkHolder current = null;
	public boolean initialized = false;

	public abstract AdChannel getChannel();

	public void showInterstitial() {
	}

	public void showVideo() {
	}

	public void showBanner() {
	}

	public void showAd(AdType type) {
	}

	public boolean supports(AdType type) {
		return false;
	}

	public boolean isFailLimitExceeded(AdType type) {
		return false;
	}

	public void attach(AdLoadTracker tracker) {
	}

	public void close() {
	}
}
