package com.b.a.a.a.a;

public class MopubManager extends AdNetworkHolder {
	private static MopubManager instance = null;

	public static MopubManager getInstance() {
		if (instance == null) {
			instance = new MopubManager();
		}
		return instance;
	}

	@Override
	public AdChannel getChannel() {
		return AdChannel.mopub;
	}
}
