package com.b.a.a.a.d;

import com.b.a.a.a.a.AdChannel;

public class ChannelItem {
	private AdChannel channel;

	public ChannelItem(AdChannel channel) {
		this.channel = channel;
	}

	public AdChannel getChannel() {
		return channel;
	}
}
