package com.b.a.a.a.a.a;

import com.b.a.a.a.a.AdChannel;
import com.b.a.a.a.a.AdNetworkHolder;

public class AdmobManager extends AdNetworkHolder {
	private static AdmobManager instance = null;

	public static AdmobManager getInstance() {
		if (instance == null) {
			instance = new AdmobManager();
		}
		return instance;
	}

	@Override
	public AdChannel getChannel() {
		return AdChannel.admob;
	}
}
