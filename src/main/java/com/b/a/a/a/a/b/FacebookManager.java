package com.b.a.a.a.a.b;

import com.b.a.a.a.a.AdChannel;
import com.b.a.a.a.a.AdNetworkHolder;

public class FacebookManager extends AdNetworkHolder {
	private static FacebookManager instance = null;

	public static FacebookManager getInstance() {
		if (instance == null) {
			instance = new FacebookManager();
		}
		return instance;
	}

	@Override
	public AdChannel getChannel() {
		return AdChannel.facebook;
	}
}
