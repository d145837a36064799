package com.b.a.a.a.a;

import com.adnetwork.AdNetworkStandIn;
import com.b.a.a.a.d.ChannelItem;
import com.symeren.popup.AdHub;
import com.symeren.popup.AdSessionGate;
import com.telriza.sdk.core.ads.callback.tracking.AdLoadTracker;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;

/**
 * One ad network: started per ad type through the network's SDK, it keeps one ad of each started
 * type loaded (AdServiceLauncher asks again) and shows it for AdHub.
 */
public abstract class AdNetworkHolder {
	public static AdNetworkHolder current = null;
	public boolean initialized = false;
	// more failed shows in a row than this send AdController to the Null channel's fallback
	private static final int FAIL_LIMIT = 2;
	private final boolean[] started = new boolean[AdType.values().length];
	private final int[] fails = new int[AdType.values().length];
	private AdLoadTracker tracker;

	public abstract AdChannel getChannel();

	public void showInterstitial() {
		start(AdType.AD);
	}

	public void showVideo() {
		start(AdType.Video);
	}

	public void showBanner() {
		start(AdType.Banner);
	}

	/**
	 * Starts the network for the type and loads one ad, then AdInitScheduler starts the next
	 * channel; after the last full-screen one, video and banner.
	 */
	private void start(final AdType type) {
		AdNetworkStandIn.start(getChannel().GetName(), type.name(), new AdNetworkStandIn.Listener() {
			public void onResult(boolean ok) {
				if (ok) {
					initialized = true;
					started[type.ordinal()] = true;
					load(type, true);
				} else {
					next(type);
				}
			}
		});
	}

	private void next(AdType type) {
		if (type == AdType.AD && AdInitScheduler.channelsByType.get(type).isEmpty()) {
			AdInitScheduler.requestVideoAndBanner();
		} else {
			AdInitScheduler.showAdType(type);
		}
	}

	private void load(final AdType type, final boolean thenNext) {
		AdNetworkStandIn.load(getChannel().GetName(), type.name(), new AdNetworkStandIn.Listener() {
			public void onResult(boolean ok) {
				if (tracker != null) {
					if (ok) {
						tracker.onLoaded(getChannel(), type);
					} else {
						tracker.onFailed(getChannel(), type);
					}
				}
				if (thenNext) {
					next(type);
				}
			}
		});
	}

	/** Loads again each started type that has no ad loaded. */
	public void reload() {
		for (AdType type : AdType.values()) {
			if (started[type.ordinal()] && !hasLoaded(type)) {
				load(type, false);
			}
		}
	}

	public boolean hasLoaded(AdType type) {
		return AdNetworkStandIn.isLoaded(getChannel().GetName(), type.name());
	}

	/**
	 * The result goes to AdHub. A full-screen ad blocks the session gate until it is closed; a
	 * banner stays up, as current, until close.
	 */
	public void showAd(final AdType type) {
		final boolean fullScreen = type != AdType.Banner;
		if (fullScreen) {
			AdSessionGate.getInstance().setBlocked(true);
		} else if (current != null) {
			current.close();
		}
		AdNetworkStandIn.show(getChannel().GetName(), type.name(), new AdNetworkStandIn.Listener() {
			public void onResult(boolean ok) {
				fails[type.ordinal()] = ok ? 0 : fails[type.ordinal()] + 1;
				if (fullScreen) {
					AdSessionGate.getInstance().setBlocked(false);
				} else if (ok) {
					current = AdNetworkHolder.this;
				}
				AdHub.getInstance().onShown(type, ok);
			}
		});
	}

	public boolean supports(AdType type) {
		for (ChannelItem item : AdHub.getInstance().getGroups().get(type).getChannels()) {
			if (item.getChannel() == getChannel()) {
				return true;
			}
		}
		return false;
	}

	public boolean isFailLimitExceeded(AdType type) {
		return fails[type.ordinal()] > FAIL_LIMIT;
	}

	public void attach(AdLoadTracker tracker) {
		this.tracker = tracker;
	}

	public void close() {
		AdNetworkStandIn.hide(getChannel().GetName());
		current = null;
	}
}
