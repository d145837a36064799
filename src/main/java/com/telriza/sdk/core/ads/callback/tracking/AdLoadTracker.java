/*
 * Stateless relay: each callback passes the channel and type straight to AdController's static
 * handlers, so every instance feeds the same shared state.
 */
package com.telriza.sdk.core.ads.callback.tracking;

import com.b.a.a.a.a.AdChannel;
import com.telriza.sdk.core.ads.AdController;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;

/**
 * Hands the channels' load results to AdController.
 */
public class AdLoadTracker {
	public void onLoaded(AdChannel channel, AdType type) {
		AdController.onAdLoaded(channel, type);
	}

	public void onFailed(AdChannel channel, AdType type) {
		AdController.onAdFailed(channel, type);
	}
}
