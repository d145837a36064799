package com.b.a.a.a.a.d;

import com.b.a.a.a.a.AdChannel;
import com.b.a.a.a.a.AdNetworkHolder;

public class SprinkleManager extends AdNetworkHolder {
	private static SprinkleManager instance = null;

	public static SprinkleManager getInstance() {
		if (instance == null) {
			instance = new SprinkleManager();
		}
		return instance;
	}

	@Override
	public AdChannel getChannel() {
		return AdChannel.sprinkle;
	}
}
