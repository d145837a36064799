package com.b.a.a.a.a.f;

import com.b.a.a.a.a.AdChannel;
import com.b.a.a.a.a.AdNetworkHolder;

public class VungleManager extends AdNetworkHolder {
	private static VungleManager instance = null;

	public static VungleManager getInstance() {
		if (instance == null) {
			instance = new VungleManager();
		}
		return instance;
	}

	@Override
	public AdChannel getChannel() {
		return AdChannel.vungle;
	}
}
