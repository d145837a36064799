/*
 * Holds one ad type's ordered channel list and returns it live, so callers add to it directly;
 * AdType ties each type to an int value.
 */
package com.telriza.sdk.core.ads.model;

import com.b.a.a.a.d.ChannelItem;

import java.util.ArrayList;

public class AdGroup {
	public enum AdType {
		Null(-1), AD(0), Video(1), Banner(2);

		public int value;

		AdType(int value) {
			this.value = value;
		}
	}

	private ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();

	public ArrayList<ChannelItem> getChannels() {
		return channels;
	}
}
