package com.symeren.popup;

import android.app.Activity;

import com.adsdk.core.base.AdLog;
import com.adsdk.core.base.http.HttpHelper;
import com.adsdk.core.common.ad.state.AdProgressState;
import com.b.a.a.a.a.AdChannel;
import com.b.a.a.a.a.AdNetworkHolder;
import com.b.a.a.a.d.ChannelItem;
import com.evrenex.UnityCallOnline;
import com.ixnenix.ConfigSep;
import com.telriza.sdk.core.ads.model.AdConfig;
import com.telriza.sdk.core.ads.model.AdGroup;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;
import com.telriza.sdk.core.ads.model.AdRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The ad config (zones, channel groups, the bridge's settings) and the ad requests: each is shown
 * through a channel's AdNetworkHolder and its result goes to the request's callback.
 */
public class AdHub {
	private static AdHub instance = null;
	public boolean alwaysReward = false;
	/** Counted down once the ad config is applied. */
	public final CountDownLatch applied = new CountDownLatch(1);
	private HashMap<Integer, AdConfig> zones = new HashMap<Integer, AdConfig>();
	private HashMap<AdType, AdGroup> groups = new HashMap<AdType, AdGroup>();
	private final HashMap<Integer, Integer> shown = new HashMap<Integer, Integer>();
	private final HashMap<AdType, AdRequest> pending = new HashMap<AdType, AdRequest>();
	private boolean ready = false;

	public static AdHub getInstance() {
		if (instance == null) {
			instance = new AdHub();
		}
		return instance;
	}

	/**
	 * Keys absent from the config leave the bridge's settings as they are.
	 */
	public void apply(JSONObject config) {
		alwaysReward = config.optInt("alwaysReward") == 1;
		UnityCallOnline.first_start_time = config.optInt("first_start_time", UnityCallOnline.first_start_time);
		UnityCallOnline.next_show_time = config.optInt("next_show_time", UnityCallOnline.next_show_time);
		UnityCallOnline.video_next_show_time = config.optLong("video_next_show_time", UnityCallOnline.video_next_show_time);
		UnityCallOnline.ad_init_amount = config.optLong("ad_init_amount", UnityCallOnline.ad_init_amount);
		UnityCallOnline.video_init_amount = config.optLong("video_init_amount", UnityCallOnline.video_init_amount);
		UnityCallOnline.ad_init_delay = config.optLong("ad_init_delay", UnityCallOnline.ad_init_delay);
		UnityCallOnline.video_init_delay = config.optLong("video_init_delay", UnityCallOnline.video_init_delay);
		UnityCallOnline.evaluate_Delays = config.optLong("evaluate_Delays", UnityCallOnline.evaluate_Delays);
		UnityCallOnline.pop_attention = config.optInt("pop_attention", UnityCallOnline.pop_attention);
		UnityCallOnline.show_atticon_type = config.optInt("show_atticon_type", UnityCallOnline.show_atticon_type);
		UnityCallOnline.check_install = config.optInt("check_install", UnityCallOnline.check_install);
		ShareManager.shareLimit = config.optInt("shareLimit", ShareManager.shareLimit);
		for (String key : new String[] {"screen_posx", "screen_posy", "screen_width", "screen_height", "icon_width", "icon_height"}) {
			AdProgressState.putString(key, config.optString(key));
		}
		HashMap<Integer, AdConfig> newZones = new HashMap<Integer, AdConfig>();
		JSONArray list = config.optJSONArray("zones");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject zone = list.optJSONObject(i);
			AdConfig c = new AdConfig();
			c.adType = AdType.valueOf(zone.optString("adType", "AD"));
			c.channel = AdChannel.ParseType(zone.optString("channel"));
			c.maxShows = zone.optInt("maxShows");
			c.priority = zone.optInt("priority");
			c.probability = zone.optInt("probability", 1000);
			newZones.put(zone.optInt("zone"), c);
		}
		JSONObject names = config.optJSONObject("groups");
		HashMap<AdType, AdGroup> newGroups = new HashMap<AdType, AdGroup>();
		for (AdType type : AdType.values()) {
			AdGroup group = new AdGroup();
			JSONArray channels = names == null ? null : names.optJSONArray(type.name());
			for (int i = 0; channels != null && i < channels.length(); i++) {
				AdChannel channel = AdChannel.ParseType(channels.optString(i));
				if (channel != AdChannel.Null) {
					group.getChannels().add(new ChannelItem(channel));
				}
			}
			newGroups.put(type, group);
		}
		zones = newZones;
		groups = newGroups;
		applied.countDown();
	}

	public AdConfig getConfig(int zone) {
		return zones.get(zone);
	}

	public HashMap<AdType, AdGroup> getGroups() {
		return groups;
	}

	public int countShown(int zone) {
		return shown.containsKey(zone) ? shown.get(zone) : 0;
	}

	public void requestAd(AdRequest request) {
		show(request);
	}

	public void requestVideo(AdRequest request) {
		show(request);
	}

	public void requestBanner(AdRequest request) {
		show(request);
	}

	/**
	 * Shows through request.channel; through the first channel of the type's group with an ad
	 * loaded when it is Null or, with fallback, has none.
	 */
	private void show(AdRequest request) {
		AdType type = request.type;
		AdNetworkHolder holder = request.channel == AdChannel.Null ? null : request.channel.Manager();
		if (holder == null || request.fallback && !holder.hasLoaded(type)) {
			holder = firstLoaded(type);
		}
		if (!ready || holder == null) {
			AdLog.info("no " + type + " ad to show");
			if (request.callback != null) {
				request.callback.onNoData(type.value);
			}
		} else {
			pending.put(type, request);
			holder.showAd(type);
		}
	}

	/**
	 * A holder's show result. A shown interstitial or video restarts its cooldown.
	 */
	public void onShown(AdType type, boolean ok) {
		AdRequest request = pending.remove(type);
		if (request == null) {
			return;
		}
		if (ok) {
			shown.put(request.zoneId, countShown(request.zoneId) + 1);
			if (type == AdType.AD) {
				UnityCallOnline.adStartTime = System.currentTimeMillis();
			} else if (type == AdType.Video) {
				UnityCallOnline.videoStartTime = System.currentTimeMillis();
			}
		}
		if (request.callback != null) {
			if (ok) {
				request.callback.onSuccess(type.value);
			} else {
				request.callback.onFail(type.value);
			}
		}
	}

	private AdNetworkHolder firstLoaded(AdType type) {
		if (groups.containsKey(type)) {
			for (ChannelItem item : groups.get(type).getChannels()) {
				if (item.getChannel().Manager().hasLoaded(type)) {
					return item.getChannel().Manager();
				}
			}
		}
		return null;
	}

	public boolean isVideoReady() {
		return firstLoaded(AdType.Video) != null;
	}

	/**
	 * Null: any type. A banner is active while it is up.
	 */
	public boolean isActive(AdType type) {
		boolean banner = (type == AdType.Null || type == AdType.Banner) && AdNetworkHolder.current != null;
		return banner || (type == AdType.Null ? !pending.isEmpty() : pending.containsKey(type));
	}

	public void reset() {
		pending.clear();
	}

	/** Called once all channels have started: requests are shown from now on. */
	public void init(Activity activity) {
		ready = true;
		AdLog.info("ad channels ready");
	}

	/** Sends an error code of a zone to the stats server, off the UI thread. */
	public void report(int code, int zone, String extra) {
		HttpHelper.postLater(ConfigSep.getInstance().getURL_SEND_AD_ERRORCODE(), "code", code, "zone", zone, "extra", extra == null ? "" : extra);
	}
}
