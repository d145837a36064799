package com.adsdk.core.base.ad.callback;

/**
 * Result of one ad request; type is the value of the ad's AdGroup.AdType.
 */
public interface AdCallback {
	void onSuccess(int type);

	void onFail(int type);

	void onNoData(int type);

	void onPlaying(int type);

	void onLimit(int type);
}
