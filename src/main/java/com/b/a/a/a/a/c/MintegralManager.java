package com.b.a.a.a.a.c;

import com.b.a.a.a.a.AdChannel;
import com.b.a.a.a.a.AdNetworkHolder;

public class MintegralManager extends AdNetworkHolder {
	private static MintegralManager instance = null;

	public static MintegralManager getInstance() {
		if (instance == null) {
			instance = new MintegralManager();
		}
		return instance;
	}

	@Override
	public AdChannel getChannel() {
		return AdChannel.mintegral;
	}
}
