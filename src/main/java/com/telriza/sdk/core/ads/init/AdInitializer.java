/*
 * Starts ads in two phases. A background thread fetches the config JSON over HTTP and applies it
 * to the shared AdHub. It then posts to the UI thread a pass that registers each group's channels
 * with AdInitScheduler and then calls prepareAds. A failure in the fetch, the parse or apply is
 * logged, and then no channel is queued.
 */
package com.telriza.sdk.core.ads.init;

import com.adsdk.core.base.AdLog;
import com.adsdk.core.base.http.HttpHelper;
import com.b.a.a.a.a.AdInitScheduler;
import com.b.a.a.a.d.ChannelItem;
import com.ixnenix.ConfigSep;
import com.symeren.popup.AdHub;
import com.telriza.sdk.core.ads.AdController;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;

import org.json.JSONObject;

public class AdInitializer {
	/**
	 * Fetches and applies the ad config off the UI thread, then queues each group's channels and
	 * starts them on the UI thread.
	 */
	public static void initialize() {
		// made here, on the caller's thread, so that TaskManager's thread waits on this same hub
		final AdHub hub = AdHub.getInstance();
		new Thread() {
			public void run() {
				try {
					hub.apply(new JSONObject(HttpHelper.get(ConfigSep.getInstance().getURL_REQ_ADCONFIG())));
					AdController.getActivity().runOnUiThread(new Runnable() {
						public void run() {
							// Types are visited in enum order and channels in their group's list
							// order, so AD channels are added before Video and Banner ones.
							for (AdType type : AdType.values()) {
								for (ChannelItem item : hub.getGroups().get(type).getChannels()) {
									AdInitScheduler.addChannel(type, item.getChannel());
								}
							}
							// Called only after every channel of every group has been added.
							AdInitScheduler.prepareAds();
						}
					});
				} catch (Exception e) {
					AdLog.error(e);
				}
			}
		}.start();
	}
}
