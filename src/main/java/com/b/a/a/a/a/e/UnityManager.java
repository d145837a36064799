package com.b.a.a.a.a.e;

import com.b.a.a.a.a.AdChannel;
import com.b.a.a.a.a.AdNetworkHolder;

public class UnityManager extends AdNetworkHolder {
	private static UnityManager instance = null;

	public static UnityManager getInstance() {
		if (instance == null) {
			instance = new UnityManager();
		}
		return instance;
	}

	@Override
	public AdChannel getChannel() {
		return AdChannel.unity;
	}
}
