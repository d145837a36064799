/*
 * Public mutable fields whose defaults apply when a zone leaves them out; ShowRulesTest gives
 * probability 0 to make a zone fail.
 */
package com.telriza.sdk.core.ads.model;

import com.b.a.a.a.a.AdChannel;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;

/**
 * Server settings of one ad zone.
 */
public class AdConfig {
	public AdType adType = AdType.AD;
	public AdChannel channel = AdChannel.Null;
	public int maxShows = 0;
	public int priority = 0;
	public int probability = 1000;
}
