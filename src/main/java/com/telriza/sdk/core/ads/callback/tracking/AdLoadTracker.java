package com.telriza.sdk.core.ads.callback.tracking;

import com.b.a.a.a.a.AdChannel;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;

public class AdLoadTracker {
	public void onLoaded(AdChannel channel, AdType type) {
	}

	public void onFailed(AdChannel channel, AdType type) {
	}
}
