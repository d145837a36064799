/*
 * Filled field by field by its caller; channel and type start as their Null enum values rather
 * than null, so reads made before assignment return AdChannel.Null and AdType.Null.
 */
package com.telriza.sdk.core.ads.model;

import com.adsdk.core.base.ad.callback.AdCallback;
import com.b.a.a.a.a.AdChannel;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;

/**
 * One ad to show: where it was asked for, through which channel, and who hears the result.
 */
public class AdRequest {
	public AdCallback callback;
	public int zoneId;
	public boolean fallback;
	public AdChannel channel = AdChannel.Null;
	public AdType type = AdType.Null;
}
