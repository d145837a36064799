package com.telriza.sdk.core.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.adsdk.core.base.AdLog;
import com.b.a.a.a.a.AdChannel;
import com.b.a.a.a.a.AdInitScheduler;
import com.b.a.a.a.a.AdNetworkHolder;
import com.adsdk.core.base.ad.callback.AdCallback;
import com.telriza.sdk.core.ads.callback.tracking.AdLoadTracker;
import com.symeren.popup.AdHub;
import com.symeren.popup.AdSessionGate;
import com.symeren.popup.AttentionIcon;
import com.telriza.sdk.core.ads.init.AdInitializer;
import com.telriza.sdk.core.ads.model.AdConfig;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;
import com.telriza.sdk.core.ads.model.AdRequest;
import com.telriza.sdk.core.ads.state.LoadingState;
import com.norvofen.thumbsup.SDK;
import com.norvofen.thumbsup.SdkCallBack;
import com.evrenex.UnityCallOnline;
import com.sep.fbsdksep.FbApiSep;
import com.unity3d.player.UnityPlayer;

import java.util.Random;

public class AdController {
	public static String sdkVersion = "226";
	public static String zoneCode = "01";
	public static boolean debugMode = false;
	public static boolean enabled = true;
	
	private static Activity currentActivity = null;
	
	private static String loadingMessage = "";
	private static String closeButtonText = "";
	
	public static Activity getActivity(){
		return currentActivity;
	}
	
	public static void init(Activity activity) {
		currentActivity = activity;
		if (initGuard)
			return;
		initGuard = true;
		AdLog.info("initAd");
		
		loadingMessage = "Loading...";
		closeButtonText = "close";
		
		// 初始化广告渠道
		AdInitializer.initialize();
		
		// 启动广告加载监听
		getHandler().postDelayed(preloadRunnable, 1);
	}
	
	public static void release() {
		getHandler().removeMessages(4);
		AdHub.getInstance().reset();
	}
	
	/**
	 * Attaches one shared tracker to every channel except Null, then triggers release() through
	 * message 4 when the hub reports no activity for AdType.Null.
	 */
	private static Runnable preloadRunnable = new Runnable() {
		@Override
		public void run() {
			final AdLoadTracker tracker = new AdLoadTracker();
			for (AdChannel ch : AdChannel.values()) {
				if (ch != AdChannel.Null) {
					AdInitScheduler.managerOf(ch).attach(tracker);
				} 
			}
			if (! AdHub.getInstance().isActive(AdType.Null)) 
				getHandler().sendEmptyMessage(4);
		}
	};
	
	/*---------------------------------------------------------------
	 广告显示
	 ---------------------------------------------------------------*/
	private static ProgressDialog progressDialog = null;
	private static Handler mainHandler = null;
	
	// 关闭按钮点击后要展示的渠道和广告类型
	private static AdChannel currentNetwork = null;
	private static AdType currentAdType = AdType.Video;
		
	/**
	 * Created lazily on the main looper, so every message and posted runnable below runs on the UI
	 * thread, whichever thread sent it.
	 */
	private static Handler getHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// Dialog flow: 1 shows a plain dialog and schedules 3 after 20 s; 3 swaps in a
					// dialog with a close button and schedules 5 after 10 s; 5 shows the ad and
					// sends 2; 2 hides everything and cancels pending 3 and 2.
					switch (msg.what) {
					case 1: // start loading messages and show dialog.
						{
							LoadingState.active = true;
							progressDialog = new ProgressDialog(currentActivity);
							progressDialog.setCancelable(false);
							progressDialog.setMessage(loadingMessage);
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.show();
							
							/* delay show close button */
							getHandler().sendEmptyMessageDelayed(3, 20000);
						}
						break;
						
					case 2: // hide messages
						{
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
							LoadingState.active = false;
							// Cancelling 3 here stops a finished load from later reopening the
							// dialog with a close button.
							getHandler().removeMessages(3);
							getHandler().removeMessages(2);
						}
						break;
						
					case 3: // show close button
						{    // postDelayed(20000)
							if (progressDialog != null){
								progressDialog.dismiss();
							}
							progressDialog = new ProgressDialog(currentActivity);
							progressDialog.setMessage(loadingMessage);
							progressDialog.setCancelable(false);
							progressDialog.setCanceledOnTouchOutside(false);
							
							progressDialog.setButton(
									ProgressDialog.BUTTON_POSITIVE, 
									closeButtonText,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											// Clicking close shows the ad at once through 5; the
											// delayed 5 queued below is still pending.
											progressDialog.dismiss();
											getHandler().sendEmptyMessage(5); // into message 5
											progressDialog = null;
										}
									});
							progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									// Any dismissal, by button or by 2, clears the loading flag.
									getHandler().removeMessages(2);
									LoadingState.active = false;
								}
							});
							
							progressDialog.show();
							// postDelayed(10000)
							getHandler().sendEmptyMessageDelayed(5, 10000);
						}
						break;
						
					case 4:
						{
							release();
						}
						break;
						
					case 5: // show ad of current network
						{
							AdInitScheduler.managerOf(currentNetwork).showAd(currentAdType);
							getHandler().sendEmptyMessage(2); // into message 2
						}
						break;
					// Falls through into default, which only breaks.
					case 6:
						Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT)
							.show();
					default:
						break;
					}
					super.handleMessage(msg);
				}
			};
		}
		return mainHandler;
	}
	private static boolean initGuard = false;
	private static boolean adGuard = false;
	private static boolean videoGuard = false;
	private static boolean bannerGuard = false;
	
	/**
	 * The guard drops repeat calls for one second; a background thread clears it after the sleep,
	 * so at most one interstitial request is queued per second.
	 */
	private static void showInterstitial(final AdRequest request) {
		if (adGuard == false) {
			adGuard = true;
			new Thread() {
				public void run() {
					try {
						Thread.sleep(1000);
						adGuard = false;
					} catch (Exception ex) {
						AdLog.error(ex);
					}
				}
			}.start();
			
			request.type = AdType.AD;
			
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					/* 播放插屏广告 */
					AdHub.getInstance().requestAd(request);
				}
			}, 1);
		}
	}
	/**
	 * Same one-second debounce as showInterstitial, with its own flag.
	 */
	private static void showVideo(final AdRequest request) {
		if (videoGuard == false) {
			videoGuard = true;
			new Thread() {
				public void run() {
					try {
						Thread.sleep(1000);
						videoGuard = false;
					} catch (Exception ex) {
						AdLog.error(ex);
					}
				}
			}.start();
			
			request.type = AdType.Video;
			
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					/* --------------关注SDK代码 */
					if ("atticon".equals(AttentionIcon.imageName) && !AttentionIcon.iconLoaded ){
						
						// While the attention icon named "atticon" is not yet loaded, the first
						// video request opens the follow screen instead of a video; the flag set
						// below makes later requests play videos.
						AdLog.info("点击关注洁面后" + SDK.HaveTask());
							if (UnityCallOnline.show_atticon_type == 1){
								SDK.ShowList(sdkCallback); //展示关注界面ShowList
								AdLog.debug("展示关注界面ShowList");
							}else{
								SDK.ShowLink(sdkCallback); //展示关注界面ShowLink
								AdLog.debug("展示关注界面ShowLink");
							}
							// Stores when the follow screen was shown under "attentime" in the
							// "isAttention" preferences.
							getActivity().getSharedPreferences("isAttention", Context.MODE_PRIVATE).edit()
								.putLong("attentime", System.currentTimeMillis()).commit();
							
							AttentionIcon.iconLoaded = true;
							AttentionIcon.clickCount++;
					} else {
						/* 播放视频广告 */
						AdHub.getInstance().requestVideo(request);
					}
					/* ---------------------------- */
				}
			}, 1);
		}
	}
	
	/**
	 * A null config normally blocks the zone and reports code 1; a negative zone with no config
	 * goes straight to a video instead.
	 */
	public static void show(int zone, AdCallback callback) {
		AdHub hub = AdHub.getInstance();
		AdConfig config = hub.getConfig(zone);
		AdLog.info("show()");
		AdRequest request = new AdRequest();
		request.callback = callback;
		request.zoneId = zone;
		request.fallback = false;
		request.channel = AdChannel.Null;
		if (config == null) {
			if (zone >= 0) {
				AdLog.warn(String.format("位置%d的广告不能显示(服务器控制)", zone));
				AdHub.getInstance().report(1, request.zoneId, null);
				if (callback != null)
					callback.onFail(AdType.AD.value);
			} else
				showVideo(request);
		} else if (config.maxShows > 0 && 
				hub.countShown(zone) >= config.maxShows) {
			if (callback != null)
				callback.onLimit(config.adType.value);
		} else {
			// 判断【AD插屏/Video视频/Banner】
			if (config.adType == AdType.AD && config.priority < 0) 
				request.fallback = true;
			// nextInt(1000) gives 0 to 999 and the ad shows only below probability, so 250 means
			// 25 %.
			if (config.adType == AdType.AD && new Random().nextInt(1000) >= config.probability) {
				if (callback != null) {
					AdLog.debug("概率控制不显示");
					callback.onFail(config.adType.value);
				}					
			} else {
				/* 当前渠道 */
				request.channel = config.channel;
				// Falls back to the Null channel when the configured one lacks this ad type or has
				// failed too often.
				if (request.channel != AdChannel.Null) {
					// 判断当前渠道是否存在
					if (! AdInitScheduler.managerOf(request.channel).supports(config.adType)) {
						AdLog.debug(request.channel + " 没有 " + config.adType + " 广告");
						request.channel = AdChannel.Null;
					} else if (AdInitScheduler.managerOf(request.channel).isFailLimitExceeded(config.adType)) {
						AdLog.debug(request.channel + " 的 " + config.adType + " 广告播放失败次数太多，切换为默认广告");
						request.channel = AdChannel.Null;
					}
				}
				
				/* 插屏！ */
				if (config.adType == AdType.AD) {
					
					// A negative first_start_time or next_show_time turns off interstitials for
					// this call without reporting or callback.
					if ( UnityCallOnline.first_start_time >= 0 && UnityCallOnline.next_show_time >= 0){
						if (UnityCallOnline.firstLoginTime > 0 ) {
							// Times are in seconds: with first_start_time 120, a new player sees
							// no interstitial for 2 minutes after first login; the login time is
							// then cleared so this check passes from then on.
							if (System.currentTimeMillis() - UnityCallOnline.firstLoginTime > UnityCallOnline.first_start_time * 1000) {
								UnityCallOnline.firstLoginTime = 0;
							}else {
								AdLog.info("新玩家游戏时间未超过" + UnityCallOnline.first_start_time + "秒，不弹广告");
								// Code 2 is reported for both the new-player wait and the
								// cooldown.
								AdHub.getInstance().report(2, request.zoneId, null);
								return;
							}
						}
						// The cooldown is only checked inside the startup evaluation window or
						// when the session gate is not blocking; otherwise nothing is shown or
						// reported.
						// 游戏启动后的评估延迟期内，或会话未被拦截时，才判断冷却
						if(System.currentTimeMillis() - UnityCallOnline.game_startTimeStamp < UnityCallOnline.evaluate_Delays * 1000L 
								|| ! AdSessionGate.getInstance().isBlocked() ){
							// With next_show_time 60, another interstitial needs more than 60 s
							// since adStartTime; VIP players pass the check but get nothing.
							if (System.currentTimeMillis() - UnityCallOnline.adStartTime > UnityCallOnline.next_show_time * 1000) {
								if (! UnityCallOnline.isVip) {
									showInterstitial(request);
								}
							}else{
								AdLog.info("插屏广告冷却中,冷却时间" + UnityCallOnline.next_show_time);
								AdHub.getInstance().report(2, request.zoneId, null);
							}
						}
					}
				}
				/* 视频！？ */
				else if (config.adType == AdType.Video) {
					// The click is reported before the cooldown check, so throttled clicks still
					// count.
					FbApiSep.clickVideoButton(String.valueOf(zone));//视频按钮点击回调
					
					// Video cooldown in seconds; the long literal keeps the multiply in 64 bits.
					if (System.currentTimeMillis() - UnityCallOnline.videoStartTime > UnityCallOnline.video_next_show_time * 1000L) {
						showVideo(request);
					} else {
						AdLog.info("视频广告冷却中,冷却时间" + UnityCallOnline.video_next_show_time);
						AdHub.getInstance().report(2, request.zoneId, null);
						UnityCallOnline.toast("please try later!");
					}
				}
				/* Banner */
				else {
					if (! UnityCallOnline.isVip) {
						showBanner (zone, callback);
					}
				}
			}
		}
	}
	
	/**
	 * Banner requests always use the Null channel and share the one-second debounce, on their own
	 * flag.
	 */
	public static void showBanner(int zone, AdCallback callback) {
		if (bannerGuard == false) {
			bannerGuard = true;
			new Thread() {
				public void run() {
					try {
						Thread.sleep(1000);
						bannerGuard = false;
					} catch (Exception ex) {
						AdLog.error(ex);
					}
				}
			}.start();
			
			final AdRequest req = new AdRequest();
			req.callback = callback;
			req.zoneId = zone;
			req.fallback = false;
			req.channel = AdChannel.Null;
			req.type = AdType.Banner;
			
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					/* 显示 Banner */
					AdHub.getInstance().requestBanner(req);
				}
			}, 1);
		}
	}
	
	public static void hideBanner() {
		if (AdNetworkHolder.current != null)
			AdNetworkHolder.current.close();
	}
	
	public static void onAdLoaded(AdChannel network, AdType type) { }
	public static void onAdFailed(AdChannel network, AdType type) { }
	
	/**
	 * Goes through message 6 so the toast is made on the main thread.
	 */
	public static void showToast (String msg) {
		Message m = new Message();
		m.what = 6;
		m.obj = msg;
		getHandler().sendMessage(m);
	}
	
	
    public static SdkCallBack sdkCallback = new SdkCallBack() {
        
        @Override
        public void Onfail() {
        	AdLog.info("执行回调失败逻辑！");
        }
        
        @Override
        public void OnSuccess() {
        	// Result "1" is sent to the Unity object named by handleName.
        	AdLog.info("执行回调成功逻辑！");
        	//回调游戏实现游戏内的功能
            UnityPlayer.UnitySendMessage(UnityCallOnline.handleName,"handleResult", "1");
        }
    };
}
