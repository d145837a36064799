/*
 * Schedules which ad networks show ads for each ad type, using static per-type channel queues
 * filled through addChannel. prepareAds first picks, from the remote ad groups, one fullscreen and
 * one video channel whose start must wait for a configured delay. It then starts the fullscreen
 * queue or, if that is empty, the video and banner queues. showAdType takes the head of a queue,
 * removes it and asks that channel's manager to show, posting delayed runnables for the picked
 * channels. All state is static and shared, and this class only ever sets its once-only flags to
 * true.
 */
package com.b.a.a.a.a;

import android.os.Handler;

import com.adsdk.core.base.AdLog;
import com.telriza.sdk.core.ads.AdController;
import com.b.a.a.a.a.b.FacebookManager;
import com.telriza.sdk.core.ads.model.AdGroup;
import com.b.a.a.a.d.ChannelItem;
import com.symeren.popup.AdHub;
import com.symeren.popup.AdServiceLauncher;
import com.evrenex.UnityCallOnline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdInitScheduler {
    /**
     * Per-type queue of pending channels, where index 0 is shown next. addChannel keeps each
     * channel at most once per type.
     */
    public static HashMap<AdGroup.AdType, List<AdChannel>> channelsByType = new HashMap<>();
    /**
     * Name of the fullscreen channel whose show is deferred until the ad delay has passed; it is
     * empty when none was picked.
     */
    private static String fullScreenChannelName = "";
    private static String videoChannelName = "";
    public static boolean videoBannerRequested = false;
    private static boolean adapterInitRequested = false;
    /**
     * False while a deferred fullscreen show is pending. While it is false, showAdType for AD
     * neither removes nor shows the head channel.
     */
    private static boolean fullScreenReady = true;

    /**
     * Ignores Null and duplicates, so adding admob twice for one type leaves a single entry. The
     * order of first insertion is the show order.
     */
    public static void addChannel(AdGroup.AdType type, AdChannel channel) {
        if (channel == AdChannel.Null) {
            return;
        }
        if (channelsByType.containsKey(type) == false) {
            channelsByType.put(type, new ArrayList<AdChannel>());
        }
        if (channelsByType.get(type).contains(channel) == false) {
            channelsByType.get(type).add(channel);
        }
    }
    private static void removeChannel(AdGroup.AdType type, AdChannel
            channel) {
        // Assumes the type already has a list; showAdType only calls this after peekChannel found
        // a non-empty one.
        channelsByType.get(type).remove(channel);
    }
    private static AdChannel peekChannel(AdGroup.AdType type) {
        // Returns the head without removing it, or Null when the type has no list or an empty one.
        if (channelsByType.containsKey(type) == false) {
            return AdChannel.Null;
        }
        if (channelsByType.get(type).size() == 0) {
            return AdChannel.Null;
        }
        return channelsByType.get(type).get(0);
    }
    public static AdNetworkHolder managerOf(AdChannel channel){
        return channel.Manager();
    }

    // Picks the channel whose init is delayed; an uninitialized facebook channel among the
    // first init_amount entries moves the pick one entry further.
    private static void loadChannelNames() {
        try {
            ArrayList<ChannelItem> adChannels;
            ArrayList<ChannelItem> videoChannels;

            AdGroup adGroup = AdHub.getInstance().getGroups().get(AdGroup.AdType.AD);
            AdGroup videoGroup = AdHub.getInstance().getGroups().get(AdGroup.AdType.Video);

            adChannels = adGroup == null ? null : adGroup.getChannels();
            videoChannels = videoGroup == null ? null : videoGroup.getChannels();
            // A channel is picked only when there are more channels than the immediate init count.
            // For example, with ad_init_amount 2 and four channels, index 2 is picked, or index 3
            // if facebook sits at index 0 or 1 and is not yet initialized.
            if (adChannels != null && (UnityCallOnline.ad_init_amount < adChannels.size())) {
                try {
                    boolean delayedPicked = false;
                    for (int i = 0; i < UnityCallOnline.ad_init_amount; i++) {
                        if (adChannels.get(i).getChannel().GetName().equals("facebook")) {
                            if (FacebookManager.getInstance().initialized == false) {
                                // Index ad_init_amount+1 must exist; with exactly ad_init_amount+1
                                // channels, the pick is cleared instead.
                                if (adChannels.size() > UnityCallOnline.ad_init_amount + 1L) {
                                    fullScreenChannelName = adChannels.get((int) (UnityCallOnline.ad_init_amount + 1)).getChannel().GetName();
                                    AdLog.log("延时的全屏名称"+fullScreenChannelName);
                                    delayedPicked=true;
                                } else {
                                    fullScreenChannelName = "";
                                    delayedPicked=true;

                                }
                            } else {
                                fullScreenChannelName = adChannels.get((int) (UnityCallOnline.ad_init_amount)).getChannel().GetName();
                                AdLog.log("延时的全屏名称"+fullScreenChannelName);
                                delayedPicked=true;
                            }
                        }
                    }
                    // No facebook entry lies in the first ad_init_amount positions, so the channel
                    // right after them is picked.
                    if (!delayedPicked) {
                        fullScreenChannelName = adChannels.get((int) (UnityCallOnline.ad_init_amount)).getChannel().GetName();
                    }
                } catch (Exception e) {
                    AdLog.logError(e);
                    fullScreenChannelName = "";
                }
            }
            else {
                fullScreenChannelName="";
            }
            // Same selection as above, applied to the video group with video_init_amount.
            if (videoChannels != null && UnityCallOnline.video_init_amount < videoChannels.size()) {
                try {
                    boolean delayedPicked = false;
                    for (int i = 0; i < UnityCallOnline.video_init_amount; i++) {
                        if (videoChannels.get(i).getChannel().GetName().equals("facebook")) {
                            if (FacebookManager.getInstance().initialized == false) {
                                if (videoChannels.size() > UnityCallOnline.video_init_amount + 1L) {
                                    videoChannelName = videoChannels.get((int) (UnityCallOnline.video_init_amount + 1)).getChannel().GetName();
                                    delayedPicked=true;
                                    AdLog.log("延时的视频名称"+videoChannelName);
                                } else {
                                    videoChannelName = "";
                                    delayedPicked=true;
                                }
                            } else {
                                videoChannelName = videoChannels.get((int) (UnityCallOnline.video_init_amount)).getChannel().GetName();
                                AdLog.log("延时的视频名称"+videoChannelName);
                                delayedPicked=true;
                            }
                        }
                    }
                    if (!delayedPicked) {
                        videoChannelName = videoChannels.get((int) (UnityCallOnline.video_init_amount)).getChannel().GetName();
                    }
                } catch (Exception e) {
                    videoChannelName = "";
                    AdLog.logError(e);
                }
            }else {
                videoChannelName="";
            }

        } catch (Exception ex) {
            // Any failure while reading the groups clears both picks, so no show is deferred.
            videoChannelName = "";
            fullScreenChannelName = "";
            AdLog.logError(ex);
        }
    }
    public static void prepareAds() {
        try {
            // Must run before showAdType so the deferred names are set when the first channels are
            // compared.
            loadChannelNames();
            AdGroup adGroup = AdHub.getInstance().getGroups().get(AdGroup.AdType.AD);
            if (adGroup != null) {

                // Video and banner start here only when there is no fullscreen group or it has no
                // channels; otherwise only the AD queue is started.
                if (adGroup.getChannels() != null && adGroup.getChannels().size() > 0) {
                    showAdType(AdGroup.AdType.AD);
                } else {
                    requestVideoAndBanner();
                }

            } else {
                requestVideoAndBanner();
            }

        } catch (Exception ex) {
            AdLog.logError(ex);
        }

    }
    public static void requestVideoAndBanner() {
        // The flag makes this one-shot: later calls do nothing. The two shows run on the UI
        // thread, video first and then banner.
        if (videoBannerRequested == false) {
            videoBannerRequested = true;
            AdController.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAdType(AdGroup.AdType.Video);
                    showAdType(AdGroup.AdType.Banner);
                }
            });
        }
    }
    public static void initAdapters() {
        // Also one-shot; it initializes the hub and starts the service launcher on the UI thread
        // with the current activity.
        if (adapterInitRequested == false) {
            adapterInitRequested = true;
            AdController.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdHub.getInstance().init(AdController.getActivity());
                    AdServiceLauncher.getInstance().start(AdController.getActivity());
                }
            });
        }
    }
    public static void showAdType(AdGroup.AdType type) {
        final AdChannel channel = peekChannel(type);
        if (channel == AdChannel.Null) {
            // When a queue is exhausted, that type ends. Only the video type then triggers adapter
            // initialization.
            if (type == AdGroup.AdType.Video) {
                initAdapters();
            }
        }

        else {
            AdLog.debug("Begin : " + channel);
            if (type == AdGroup.AdType.AD) {
                // While a deferred fullscreen show is pending, the AD head stays queued and the
                // switch below shows nothing, so the call does nothing.
                if (fullScreenReady) {
                    removeChannel(type, channel);
                }
            } else {
                removeChannel(type, channel);
            }

            switch (type)
            {
                case AD:
                    if (fullScreenReady == true) {
                        final String channelName = managerOf(channel).getChannel().GetName();
                        if (channelName.equals(fullScreenChannelName)) {
                            // Remaining wait is the configured seconds minus the time since
                            // adStartTime. For example, a delay of 10 with 4000 ms elapsed gives
                            // 6000 ms. A zero or negative result leaves fullScreenReady true and
                            // the runnable is posted without waiting.
                            long delayTime = UnityCallOnline.ad_init_delay * 1000L - (System.currentTimeMillis() - UnityCallOnline.adStartTime);
                            if (delayTime > 0) {
                                fullScreenReady = false;
                            }
                            AdLog.log("全屏延时时间" + delayTime);
                            // new Handler() binds to the calling thread's looper, so the deferred
                            // show runs on that thread. The runnable reopens fullscreen shows
                            // before showing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fullScreenReady = true;
                                    AdLog.log("全屏延时初始化");
                                    managerOf(channel).showInterstitial();
                                }
                            }, delayTime);
                        } else {
                            managerOf(channel).showInterstitial();
                        }
                    }

                    break;
                case Banner:
                    // Banner channels are shown at once, with no delay rule.
                    managerOf(channel).showBanner();

                    break;
                case Video:
                    final String channelName = managerOf(channel).getChannel().GetName();
                    if (channelName.equals(videoChannelName)) {
                        // Uses the same remaining-time formula with video_init_delay, but video
                        // has no gate flag, so later video calls are not held back while this one
                        // waits.
                        long delayTime = UnityCallOnline.video_init_delay * 1000L - (System.currentTimeMillis() - UnityCallOnline.adStartTime);

                        AdLog.log("视频延时时间" + delayTime);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdLog.log("视频延时初始化");
                                managerOf(channel).showVideo();
                            }
                        }, delayTime);
                    } else {
                        managerOf(channel).showVideo();
                    }

                    break;
            }
        }

    }
}
