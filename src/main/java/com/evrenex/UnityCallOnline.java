/*
 * A static bridge that a Unity game or an HTML host calls to start the ad SDKs and to show ads,
 * follow and share prompts, floating icons, dialogs and the app exit. initJava stores an optional
 * HtmlCallback, builds the shared AdCallback through setHandleName and then runs init, so the
 * callback exists before any ad is shown. The share, attention and single-zone ad methods each
 * pass through a two-second gate: a static flag is set on entry and cleared by a background thread
 * after a sleep, and calls made in between are dropped. Ad results return through the shared
 * callback. It reports a reward to the HtmlCallback or, when none is set, sends a handleResult
 * message to the named Unity object.
 */
package com.evrenex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.floaticon.helper.FloatIconHelper;
import com.adsdk.core.base.AdLog;
import com.telriza.sdk.core.ads.AdController;
import com.adsdk.core.base.ad.callback.AdCallback;
import com.adsdk.core.base.ad.dialog.ListDialog;
import com.adsdk.core.base.ad.init.SdkInitializer;
import com.symeren.popup.AdHub;
import com.symeren.popup.AdSessionGate;
import com.symeren.popup.AttentionIcon;
import com.symeren.popup.ShareManager;
import com.telriza.sdk.core.ads.model.AdGroup.AdType;
import com.adsdk.core.base.ad.report.ReportData;
import com.adsdk.core.base.ad.report.ReportSender;
import com.adsdk.core.base.ad.task.TaskManager;
import com.norvofen.thumbsup.SDK;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class UnityCallOnline {

	private UnityCallOnline() {
	}

	private UnityCallOnline(Context context) {
	}

	private UnityCallOnline(String s) {
	}

	public static boolean isVip = false;
	public static int first_start_time = -1;
	public static int next_show_time = -1;
	public static long firstLoginTime = 0;//第一次登录时间
	public static long adStartTime = 0;
	public static long game_startTimeStamp = 0;
	public static long videoStartTime = 0;
	public static long video_next_show_time = 0;

	public static long ad_init_amount = 2;
	public static long video_init_amount = 2;
	public static long ad_init_delay = 0;
	public static long video_init_delay = 0;
	public static long shareCount = 1;
	public static long shareDelays = 0;

	public static long evaluate_Delays = 0;
	public static int check_install = 1;
	public static int pop_attention = 1;
	public static int show_atticon_type = 1;
	public static long rewardAdStartTime = 0;
    /**
     * Reassigned on every init(Activity) call, including the calls after the first, and passed on
     * by showAd(int).
     */
    public static Activity activ;
	public static int index;
	public static String userName;
	public static String vipName;
	public static boolean isSuperVip = false;
	public static int vipLevel = 0;

	/**
	 * Lets the body of init(Activity) run once per process; later calls only update activ.
	 */
	private static boolean isInit = false;
	/**
	 * When non-null, rewards go here instead of to Unity.
	 */
	private static HtmlCallback htmlCallback = null;
	public static void initJava(Activity mActivity, HtmlCallback htmlCallback) {
		UnityCallOnline.htmlCallback = htmlCallback;
		// setHandleName runs first so callback is built before init can lead to any ad call. The
		// empty name here matters only when no HtmlCallback was given.
		UnityCallOnline.setHandleName(mActivity,"");
		UnityCallOnline.init(mActivity);
	}
	public static void init(Activity activity) {
		activ = activity;

		if (!isInit) {
			isInit = true;

			// SDK.Init sits outside the try, and isInit is already true, so a failure here is not
			// logged and init is not retried.
			SDK.Init(activity);
			adStartTime = System.currentTimeMillis();
			videoStartTime = System.currentTimeMillis();
			rewardAdStartTime = System.currentTimeMillis();
			SharedPreferences f = activity.getSharedPreferences("user_login_file", Context.MODE_PRIVATE);
			if ("".equals(f.getString("user_login_key", ""))) {
				// commit writes synchronously, so a second launch already finds the key and leaves
				// firstLoginTime at 0.
				f.edit().putString("user_login_key", "true").commit();
				firstLoginTime = System.currentTimeMillis();
			}
			try {
				game_startTimeStamp = System.currentTimeMillis();
				// Example: a start at 14:05:09 on 1 March 2024 gives 2024-03-01-14:05:09. The
				// pattern has no zone, so the device's default zone applies.
				SimpleDateFormat sdfs = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
				String game_start_date = sdfs.format(new Date(game_startTimeStamp));
				ReportData start_data = new ReportData();
				start_data.setType(1);
				start_data.setDate(game_start_date);
				start_data.setTimestamp(game_startTimeStamp);

				// AdLog is initialised before its first info call. Any exception from logging, SDK
				// setup, the report or TaskManager is caught and logged, and isInit stays true.
				AdLog.init(activity);
				AdLog.info("init");
				AdController.init(activity);
				SdkInitializer.init(activity);

				// The start report is sent only after AdController and SdkInitializer are
				// initialised.
				ReportSender.send(activity, start_data);
				TaskManager.getInstance().init(activity);

			} catch (Exception e) {
				AdLog.error(e);
			}
		}
	}

	
	private static boolean isShowBanner = false;
	private static boolean isShowAd = false;
	private static boolean isShowVideo = false;
	private static boolean isShowShare = false;
	private static boolean isShowAttention = false;
	
	/**
	 * Each flag above gates one method. Banner, full and video calls also pass this shared flag in
	 * showAd(Activity, String).
	 */
	private static boolean isShowAllAd = false;
	
	/**
	 * Shows only a toast, when ShareManager reports sharing unavailable and shareLimit is
	 * non-zero. No share is started here.
	 */
	static public void shareFb(final Activity activity){
		if(!isShowShare){
			isShowShare = true;
			// accept the next call only after two seconds
			new Thread(){
				public void run(){
					try{
						Thread.sleep(2000);
						isShowShare = false;
					}catch(Exception e){
						AdLog.error(e);
					}
				}
			}.start();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!ShareManager.getInstance().isAvailable() && ShareManager.shareLimit != 0) {
						toast("Completed today’s sharing!");
					}
				}
			});
		}
	}

	/**
	 * zone is passed as its decimal string and parsed back in showAd(Activity, String).
	 */
	static public void showAd(int zone) {
		showAd(activ, "" + zone);
	}
	
	/**
	 * A banner at 0 s passes both its own gate and isShowAllAd. A video at 1 s passes isShowVideo
	 * but is dropped by isShowAllAd, because all three methods end in the same gated showAd.
	 */
	static public void showBanner(final Activity activity,final String zone){
		if(!isShowBanner){
			isShowBanner = true;
			new Thread(){
				public void run(){
					try{
						Thread.sleep(2000);
						isShowBanner = false;
					}catch(Exception e){
						AdLog.error(e);
					}
				}
			}.start();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showAd(activity,zone);
				}
			});
		}
	}
	
	/**
	 * Same gated path as showBanner, using the isShowAd flag.
	 */
	static public void showFullAd(final Activity activity,final String zone){
		if(!isShowAd){
			isShowAd = true;
			new Thread(){
				public void run(){
					try{
						Thread.sleep(2000);
						isShowAd = false;
					}catch(Exception e){
						AdLog.error(e);
					}
				}
			}.start();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showAd(activity,zone);
				}
			});
		}
	}


	/**
	 * Same two-second gate, with the isShowAttention flag.
	 */
	static public void attention(final Activity activity){
		if(!isShowAttention){
			isShowAttention = true;
			new Thread(){
				public void run(){
					try{
						Thread.sleep(2000);
						isShowAttention = false;
					}catch(Exception e){
						AdLog.error(e);
					}
				}
			}.start();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Nothing is shown or stored when SDK reports no task.
					if(SDK.HaveTask()  ) {
						// The default value 1 shows the list; any other value shows the link.
						if (show_atticon_type == 1) {
							SDK.ShowList(AdController.sdkCallback);
							AdLog.info("展示关注界面ShowList");

							
						} else {
							SDK.ShowLink(AdController.sdkCallback);
							AdLog.info("展示关注界面ShowLink");

							
						}
						// The show time is saved under attentime in the isAttention preferences,
						// and only when a task existed.
						AdController.getActivity().getSharedPreferences("isAttention", Context.MODE_PRIVATE).edit().putLong("attentime", System.currentTimeMillis()).commit();
					}
				}
			});
		}
	}
	
	/**
	 * Same gated path as showBanner, using the isShowVideo flag.
	 */
	static public void showVideo(final Activity activity,final String zone){
		if(!isShowVideo){
			isShowVideo = true;
			new Thread(){
				public void run(){
					try{
						Thread.sleep(2000);
						isShowVideo = false;
					}catch(Exception e){
						AdLog.error(e);
					}
				}
			}.start();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showAd(activity,zone);
				}
			});
		}
	}
	
	/**
	 * Drops any call made within two seconds of the last accepted one. Integer.parseInt throws
	 * NumberFormatException on a non-numeric zone. The throw comes after the flag is set, so the
	 * gate still closes.
	 */
	static public void showAd(final Activity activity,final String zone){
		if(!isShowAllAd){
			isShowAllAd = true;
			new Thread(){
				public void run(){
					try{
						Thread.sleep(2000);
						isShowAllAd = false;
					}catch(Exception e){
						AdLog.error(e);
					}
				}
			}.start();

			AdLog.info("showAd() ---> " + zone);
			// The outcome arrives at the shared callback built by setHandleName.
			AdController.show(Integer.parseInt(zone), callback);
		}
	}

	/**
	 * Target GameObject name for UnitySendMessage; initJava sets it to an empty string.
	 */
	static public String handleName = null;

	/**
	 * Replaces the shared callback on every call. The new callback reads handleName and
	 * htmlCallback when an event arrives, not when it was built.
	 */
	static public void setHandleName(Activity activity, String name) {

		handleName = name;
		callback = new AdCallback() {
			@Override
			public void onSuccess(int type) {
				AdLog.info("success ---> " + type);
				// With alwaysReward, every success rewards. Otherwise only a video rewards.
				if (AdHub.getInstance().alwaysReward){
					// The HTML host takes priority, and Unity gets handleResult "1" only when
					// initJava received no HtmlCallback.
					if(htmlCallback != null){
						htmlCallback.onComplete();
					}else{
						UnityPlayer.UnitySendMessage(handleName, "handleResult", "1");
					}
				} else {
					if (type == AdType.Video.value) {
						if(htmlCallback != null){
							htmlCallback.onComplete();
						}else{
							UnityPlayer.UnitySendMessage(handleName, "handleResult", "1");
						}
					}
				}
			}

			@Override
			public void onFail(int type) {
				AdLog.info("fail ---> " + type);
			}

			@Override
			public void onNoData(int type) {
				AdLog.info("nodata ---> " + type);
			}

			@Override
			public void onPlaying(int type) {
				AdLog.info("playing ---> " + type);
			}

			@Override
			public void onLimit(int type) {
				AdLog.info("OnLimit ---> " + type);
				// A video warns only when sharing is unavailable. Other types just return.
				if (type == AdType.Video.value) {
					// Example: a video limit while ShareManager reports sharing available logs and
					// shows no toast.
					if (!ShareManager.getInstance().isAvailable()) {
						toast("please try later!");
					}
				} else {
					if (evaluate_Delays == 0) {
						if (AdSessionGate.getInstance().isOpen()) {
							return;
						}
					}
				}
			}
		};
	}

	private static Context mContext = null;
	/**
	 * Null until setHandleName runs; every showAd path hands it to AdController.show.
	 */
	public static AdCallback callback = null;

	/**
	 * Stores the activity so closeApp can finish it later. Cancel only dismisses the dialog.
	 */
	static public void showExitDialog(final Activity activity, final String msg) {
		unityActivity = activity;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(msg);
		builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					SdkInitializer.shutdown();
					// nextInt(1000) gives 0 to 999, so the wait after SDK shutdown is 1000 to 1999
					// ms before finish and exit.
					final int delayTime = new Random().nextInt(1000) + 1000;
					Thread.sleep(delayTime);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				activity.finish();
				System.exit(0);
			}

		});
		builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		// The builder is created on the calling thread; only show() is posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				builder.show();
			}
		});
	}

	private static String MoreGame(final Activity activity,final  String uri) {
		return "";
	}

	/**
	 * Every toast overload ends here in AdController.showToast.
	 */
	public static void toast(final String text) {
		AdController.showToast(text);
	}

	/**
	 * Shows the text as a one-item list dialog, and tapping the item dismisses it.
	 */
	public static void showAlertDialog(final String text) {
		AdController.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> strs = new ArrayList<String>();
				strs.add(text);
				final ListDialog listDialog = new ListDialog();
				listDialog.show(AdController.getActivity(), strs);
				listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						listDialog.dismiss();
					}
				});
			}
		});
	}

	public static void setVip() {
		isVip = true;
	}

	public static void linkTo(final Activity activity, final String uri) {
		UnityCallOnline.MoreGame(activity, uri);
	}

	private static Activity unityActivity = null;

	/**
	 * Does nothing until showExitDialog has stored unityActivity. After that it finishes the
	 * activity on the main thread and ends the process.
	 */
	public static void closeApp() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (unityActivity != null) {
					unityActivity.finish();
					System.exit(0);
				}
			}
		});
	}

	/**
	 * Forwards the resource, position, size and flag to FloatIconHelper as they are.
	 */
	public static void showIcon(Context context, int iconResId,int x,int y,int w,int h,boolean flag) {
		FloatIconHelper.showIcon(context,iconResId,x,y,w,h,flag);
	}

	public static void hiddenIcon() {
		FloatIconHelper.hideIcon();
	}


	public static void startGameLevels(int type, int level) {

	}

	public static void endGameLevels(int levelId, int isWin) {

	}


	public static void quitGameLevels(int type, int level) {

	}

	public static void consumeGoods(String goodsName, int onceCount, String goodsUnit) {

	}


	public static void buyGoods(String orderId, int goodsId, String goodsName) {

	}

	public static void homePage() {

	}


	public static void playLevelTime(int levelId, int times, int isWin) {

	}

	public static void gameRelive() {

	}


	public static void roleChange() {

	}

	public static void startGameLevels(int type, int level, String desc) {

	}


	/**
	 * Ignored when AdController has no activity. Otherwise that activity's AttentionIcon shows the
	 * icon on the UI thread. showVideoIcon2 differs only by calling showAt.
	 */
	public static void showVideoIcon(final String iconPath,final String linkUrl,final int x,final int y,final int w,final int h,final boolean display) {
		AdLog.debug("showVideoIcon");
		if( AdController.getActivity() == null ) {
			return;
		}
		AdController.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AttentionIcon instance = AttentionIcon.getInstance(AdController.getActivity());
				instance.show(iconPath,linkUrl,x,y,w,h,display);
			}
		});
	}

	public static void showVideoIcon2(final String iconPath,final String linkUrl,final int x,final int y,final int w,final int h,final boolean display) {
		AdLog.debug("showVideoIcon2");
		if( AdController.getActivity() == null ) {
			return;
		}
		AdController.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AttentionIcon instance = AttentionIcon.getInstance(AdController.getActivity());
				instance.showAt(iconPath,linkUrl,x,y,w,h,display);
			}
		});
	}

	/**
	 * Hit tests run on the calling thread, unlike show and hide, and return false when no activity
	 * is known.
	 */
	public static boolean checkVideoIconClick(float x, float y) {
		AdLog.debug("点击区域:["+x+","+y+"]");
		if( AdController.getActivity() == null ) {
			return false;
		}
		return AttentionIcon.getInstance(AdController.getActivity()).isInside(x,y);
	}

	/**
	 * Passes strAndroidId through to handleClick and returns its result.
	 */
	public static boolean checkVideoIconClickAttention( float x, float y,String strAndroidId ) {
		AdLog.debug("点击区域:["+x+","+y+"]");
		if( AdController.getActivity() == null ) {
			return false;
		}
		return AttentionIcon.getInstance(AdController.getActivity()).handleClick(x,y,strAndroidId);
	}

	public static boolean checkVideoIconClickDouble( float x, float y ) {
		AdLog.debug("点击区域:["+x+","+y+"]");
		if( AdController.getActivity() == null ) {
			return false;
		}
		return AttentionIcon.getInstance(AdController.getActivity()).isInsideAnyArea(x,y);
	}	
	
	
	/**
	 * Recycling runs on the UI thread, like showing, and is skipped without an activity.
	 */
	public static void hiddenVideoIcon() {
		AdLog.debug("hiddenVideoIcon");
		if( AdController.getActivity() == null ) {
			return;
		}
		AdController.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AttentionIcon instance = AttentionIcon.getInstance(AdController.getActivity());
				instance.recycleIcon();
			}
		});
	}


	/**
	 * Readiness comes from AdHub alone; no gate or activity check applies.
	 */
	public static boolean checkVideoIsReadyToPlay(){
		return AdHub.getInstance().isVideoReady();
	}

	
	/**
	 * All four overloads ignore their arguments and hide the banner.
	 */
	public static void closeBannerAd(Activity activity) {
		AdLog.info("closeBannerAd");
		AdController.hideBanner();
	}

	public static void closeBannerAd(Activity activity,String arg) {
		AdLog.info("closeBannerAd");
		AdController.hideBanner();
	}

	public static void closeBannerAd(Activity activity,String arg1,String arg2) {
		AdLog.info("closeBannerAd");
		AdController.hideBanner();
	}

	public static void closeBannerAd(Activity activity,String arg1,String arg2,String arg3) {
		AdLog.info("closeBannerAd");
		AdController.hideBanner();
	}

	/**
	 * Unlike init(Activity), these overloads ignore isInit and their strings. They repeat the
	 * three SDK inits on each call, and they set no timestamps, send no start report and run
	 * neither SDK.Init nor TaskManager.
	 */
	public static void init(Activity activity,String arg) {
		try {
			AdLog.init(activity);
			AdLog.info("init");
			AdController.init(activity);
			SdkInitializer.init(activity);
		} catch (Exception e) {
			AdLog.error(e);
		}
	}

	public static void init(Activity activity,String arg1,String arg2) {
		try {
			AdLog.init(activity);
			AdLog.info("init");
			AdController.init(activity);
			SdkInitializer.init(activity);
		} catch (Exception e) {
			AdLog.error(e);
		}
	}

	public static void init(Activity activity,String arg1,String arg2,String arg3) {
		try {
			AdLog.init(activity);
			AdLog.info("init");
			AdController.init(activity);
			SdkInitializer.init(activity);
		} catch (Exception e) {
			AdLog.error(e);
		}
	}

	/**
	 * Unlike showAd(Activity, String), these overloads have no two-second gate. Every call reaches
	 * show.
	 */
	public static void showAd(Activity activity,String zone,String arg1) {
		AdLog.info("showAd() ---> " + zone);
		AdController.show(Integer.parseInt(zone), callback);
	}

	public static void showAd(Activity activity,String zone,String arg2,String arg3) {
		AdLog.info("showAd() ---> " + zone);
		AdController.show(Integer.parseInt(zone), callback);
	}

	/**
	 * The int argument is ignored, as the strings are in the overloads above.
	 */
	public static void showAd(Activity activity,String zone,int arg2) {
		AdLog.info("showAd() ---> " + zone);
		AdController.show(Integer.parseInt(zone), callback);
	}

	public static void setHandleName(Activity arg1,String arg2,String arg3) {

	}


	public static void setHandleName(Activity arg1,String arg2,String arg3,int arg4) {

	}

	/**
	 * The extra arguments are ignored; only text reaches the toast.
	 */
	public static void toast(String text, String arg2) {
		AdController.showToast(text);
	}

	public static void toast(String text, String arg2,int arg3) {
		AdController.showToast(text);
	}

	public static void toast(String text, String arg2, String arg3) {
		AdController.showToast(text);
	}

	public void UnityCallOnlineStart() {
		for (int i = 0; i < 60; i++) {
			System.out.print("test");
		}

	}

	public void UnityCallOnlineSuccess() {
		for (int i = 0; i < 20; i++)
			System.out.print("aaaa");
	}

	public void UnityCallOnlineError() {
		System.out.println("Hello world!");
	}
}
