/*
 * Places a tappable image over the current Activity and checks screen touches against where it was
 * placed. show builds a FrameLayout container on the content view, positioned by percentage
 * offsets and sized by rescaling stored reference dimensions; showAt works out the same rectangle
 * but shows the image in a PopupHelper popup with a click listener. Both keep the latest rectangle
 * in left, top, right and bottom and append it to touchAreas, which the touch tests read with a y
 * axis counted from the bottom of the screen. A hit in handleClick leads, after a one-second
 * background wait, to showImage, which reposts show to the UI thread using the last stored
 * position and size. All state lives on one shared instance plus public static flags.
 */
package com.symeren.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adsdk.core.base.AdLog;
import com.telriza.sdk.core.ads.AdController;
import com.adsdk.core.common.ad.state.AdProgressState;
import com.norvofen.thumbsup.SDK;
import com.evrenex.UnityCallOnline;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//显示关注icon
public class AttentionIcon {

	/**
	 * Created on the first getInstance call and afterwards only retargeted, never replaced.
	 */
	private static AttentionIcon instance = null;
	private Activity activity;

	private FrameLayout container = null;//容器framelayout
	private WindowManager windowManager = null;
	private FrameLayout.LayoutParams layoutParams = null;
	/**
	 * Read by showImage: while false and the click threshold has already passed, it decodes the
	 * atticon drawable itself.
	 */
	public static boolean iconLoaded = false;//标识是否加载了关注icon图片
	
	/**
	 * The latest icon rectangle in screen pixels with a top-left origin, written by show and
	 * showAt and read by isInside and handleClick; earlier rectangles survive only in touchAreas.
	 */
	private int left = 0;//需要点击的区域左坐标
	private int right = 0;
	private int top = 0;
	private int bottom = 0;
	/**
	 * This class only ever sets it to true, from handleClick on a hit.
	 */
	public static boolean clicked = false;

	/**
	 * Hold the raw arguments of the last show call, before the zero fallback and rescaling, which
	 * act on the parameters. showImage replays them into show; showAt does not update them.
	 */
	private int posX = -1;//关注按钮需要展现在屏幕的位置
	private int posY = -1;
	private int width = -1;//需要的宽度
	private int height = -1;
	/**
	 * Compared with pop_attention in show and showImage; this class reads it but never changes it.
	 */
	public static int clickCount = 1;//点击视频次数计数器
	private boolean showAnimation = false;//是否需要添加关注动画

	private FrameLayout frame = null;
	private ImageView iconView;
	private List<Map<String, FrameLayout>> frameList = null;
	private Map<String, FrameLayout> frameMap = null;
	/**
	 * Name of the drawable last chosen for display, either the caller's name or "atticon".
	 */
	public static String imageName = "";
	private String pendingName = "";
	/**
	 * Gains one entry for every show or showAt call, and nothing here removes entries, so every
	 * rectangle placed so far still counts in isInsideAnyArea.
	 */
	private List<Integer[]> touchAreas = new ArrayList<Integer[]>();//存放存在button位置的坐标
	private AnimationSet animationSet;
	private ViewGroup parentView;
	private Bitmap spareBitmap = null;
	/**
	 * Most recently decoded bitmap, replaced by loadIcon, setupClick and showImage; showAt and
	 * recycleIcon recycle it.
	 */
	private Bitmap bitmap = null;

	private List<Map<String, ImageView>> viewMapList = new ArrayList<Map<String,ImageView>>();
	private Map<String, ImageView> viewMap = null;

	private AttentionIcon(Activity activity) {
		this.activity = activity;
	}



	/**
	 * One instance for the process; a call with another Activity (one recreated) moves it there, and
	 * the next show builds its container in that Activity.
	 */
	public static AttentionIcon getInstance(Activity activity) {
		if (instance == null) {
			instance = new AttentionIcon(activity);
		} else if (instance.activity != activity) {
			instance.activity = activity;
			instance.container = null;
		}
		return instance;
	}

	/**
	 * Shows the icon in the container on the content view, using the positioning rules below, and
	 * starts the pulse when isShowAnimation is set.
	 */
	public void show(String name,final String jumpUrl,int xPercent, int yPercent, int width, int height, boolean isShowAnimation) {
		posX = xPercent;
		posY = yPercent;
		this.width = width;
		this.height = height;
		showAnimation = isShowAnimation;
		AdLog.debug("后台关注展示位置为："+ UnityCallOnline.pop_attention);
		AdLog.debug("点击视频的次数为："+ clickCount);
		AdLog.debug("是否有任务"+SDK.HaveTask());
		// Worked out before the check so that it is logged even when pop_attention rules the swap
		// out.
		boolean inTimes = AttentionConfig.getInstance().canShow("isAttention", "attentime");
		AdLog.debug("是否能展示"+inTimes);
		// The caller's name is swapped for "atticon" only on the exact click number set by
		// pop_attention, while AttentionConfig allows it and SDK.HaveTask() returns true. Example:
		// pop_attention 2 and clickCount 2 swap it; clickCount 3 keeps the caller's name.
		if (UnityCallOnline.pop_attention > 0 && UnityCallOnline.pop_attention == clickCount && inTimes) {
			boolean haveTask = SDK.HaveTask();
			if(haveTask){
				name = "atticon";
			}
		}
		imageName = name;
		AdLog.debug("imgName="+name+",posx="+xPercent+",posy="+yPercent+",width="+width+",height="+height
				+",isShowAni="+isShowAnimation);
		// The earlier container is detached and emptied before the new layout is built, so repeated
		// calls stack neither containers on the content view nor icons in it. The same FrameLayout
		// object is reused after this.
		if (container != null) {//移除之前添加的容器
			parentView = (ViewGroup) container.getParent();
			parentView.removeView(container);
			container.removeAllViews();
			iconView.setImageDrawable(null);
		}

		// MATCH_PARENT and WRAP_CONTENT are only placeholders; both branches overwrite width and
		// height with the rescaled pixel size.
		layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();// 获取屏幕方法
		int screenW = dm.widthPixels;// 屏幕宽度
		int screenH = dm.heightPixels;


		// A square screen counts as landscape and takes the else branch.
		if (screenW < screenH)// 竖屏 按发放给的参数计算浮动按钮坐标
		{
			// A zero percentage falls back to the stored screen_posx only when it parses to a
			// positive number; an empty or non-numeric value throws NumberFormatException, which
			// is caught, and 0 is kept.
			if(xPercent == 0){
				String storedX = AdProgressState.getString("screen_posx", "");
				try{
					int parsedX = Integer.parseInt(storedX);
					if(parsedX > 0){
						xPercent = parsedX;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			if(yPercent == 0){
				String storedY = AdProgressState.getString("screen_posy", "");
				try{
					int parsedY = Integer.parseInt(storedY);
					if(parsedY > 0){
						yPercent = parsedY;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			String sH = AdProgressState.getString("screen_height", "");
			String sW = AdProgressState.getString("screen_width", "");
			String icon_width = AdProgressState.getString("icon_width", "");//原图宽
			String icon_height = AdProgressState.getString("icon_height", "");//原图高
			int sourceH = 0;
			int sourceW = 0;
			int iconW = 0;//发放参数宽
			int iconH = 0;
			try{
				// Explicit sizes are rescaled only when both are non-zero; otherwise the stored
				// icon_width and icon_height are used. A parse failure or zero divisor throws
				// inside this try, and any dimension not yet reassigned keeps its passed value.
				if(width != 0 && height != 0){
					sourceH = Integer.parseInt(sH);
					sourceW = Integer.parseInt(sW);
					// In portrait the width is scaled against the stored screen_height and the
					// height against screen_width, the reverse of the landscape branch. This
					// matches a reference size recorded in landscape, where its height is the
					// short side. Example: width 100, screenW 720, screen_height "1080" gives
					// 100 * 720 / 1080 = 66.
					width = width * screenW / sourceH;
					height = height * screenH / sourceW;
				} else{
					iconW = Integer.parseInt(icon_width);
					sourceH = Integer.parseInt(sH);
					sourceW = Integer.parseInt(sW);
					iconH = Integer.parseInt(icon_height);
					// Only iconW and sourceH are checked here; a zero sourceW still throws
					// ArithmeticException after width has been set, leaving height as passed.
					if(iconW > 0 && sourceH > 0){
						width = iconW * screenW / sourceH;
						height = iconH * screenH / sourceW ;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			// xPercent and yPercent are percentages of the free space, not pixels: 0 puts the icon
			// at the left or top edge and 100 at the right or bottom edge. Example: on a 1080 px
			// wide screen with a 200 px icon and xPercent = 50, the margin is
			// (1080 - 200) * 50 / 100 = 440.
			layoutParams.setMargins((int) ((screenW - width) * xPercent / 100.0), (int) ((screenH - height) * yPercent / 100.0), 0, 0);
			// Set after setMargins so the rescaled size, not the raw argument, is what the layout
			// uses.
			layoutParams.width = width;
			layoutParams.height = height;

			// Same expression as the margins with the factors regrouped, so the hit rectangle
			// follows where the container is laid out.
			left = (int) ((screenW - width) * (xPercent / 100.0));
			top = (int) ((yPercent / 100.0)* (screenH - height));
			right = left + width;
			bottom = top + height;
			touchAreas.add(new Integer[]{left, top, right, bottom});

			// Built once and reused on later calls; it becomes null again only when getInstance
			// moves to another Activity.
			if (container == null) {
				container = new FrameLayout(this.activity);
			}
			// Must follow the container creation because loadIcon adds the ImageView to it, and
			// comes before addContentView so the image is in place when the container is attached.
			loadIcon(imageName, jumpUrl);
			try {
				this.activity.addContentView(container, layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Without the pulse, clearAnimation stops any animation left on the reused container
			// by an earlier call.
			if (isShowAnimation) {
				playAnimation();
			} else {
				container.setVisibility(View.VISIBLE);
				container.clearAnimation();
			}
		} else// 横屏 按发放给的参数计算浮动按钮坐标
		{
			if(xPercent == 0){
				String storedX = AdProgressState.getString("screen_posx", "");
				try{
					int parsedX = Integer.parseInt(storedX);
					if(parsedX > 0){
						xPercent = parsedX;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			if(yPercent == 0){
				String storedY = AdProgressState.getString("screen_posy", "");
				try{
					int parsedY = Integer.parseInt(storedY);
					if(parsedY > 0){
						yPercent = parsedY;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			String sW = AdProgressState.getString("screen_width", "");
			String sH = AdProgressState.getString("screen_height", "");
			String icon_width = AdProgressState.getString("icon_width", "");//原图宽
			String icon_height = AdProgressState.getString("icon_height", "");//原图高
			int sourceH = 0;
			int sourceW = 0;
			int iconW = 0;//发放参数宽
			int iconH = 0;
			
			try{
				if(width != 0 && height != 0){
					sourceW = Integer.parseInt(sW);
					sourceH = Integer.parseInt(sH);
					// Landscape scales against the matching stored axis. Example: width 100,
					// screenW 1920, screen_width "1280" gives 100 * 1920 / 1280 = 150.
					width = width * screenW / sourceW;
					height = height * screenH / sourceH;
				} else{
					iconW = Integer.parseInt(icon_width);
					sourceW = Integer.parseInt(sW);
					sourceH = Integer.parseInt(sH);
					iconH = Integer.parseInt(icon_height);
					if(iconW > 0 && sourceW > 0){
						width = iconW * screenW / sourceW;
						height = iconH * screenH / sourceH ;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Same percentage-of-free-space placement as the portrait branch.
			layoutParams.setMargins((int) ((xPercent / 100.0) * (screenW - width)), (int) ((yPercent / 100.0) * (screenH - height)), 0, 0);
			layoutParams.width = width;
			layoutParams.height = height;

			left = (int) ((screenW - width) * (xPercent / 100.0));
			top = (int) ((yPercent / 100.0) * (screenH - height));
			right = left + width;
			bottom = top + height;
			touchAreas.add(new Integer[]{left, top, right, bottom});

			if (container == null) {
				container = new FrameLayout(this.activity);
			}
			loadIcon(imageName, jumpUrl);
			try {
				this.activity.addContentView(container, layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (isShowAnimation) {
				playAnimation();
			} else {
				container.setVisibility(View.VISIBLE);
				container.clearAnimation();
			}
		}

	}
	
	/**
	 * Works out the same rectangle and touch area as show, but hands the image to a popup placed
	 * at left, top instead of the container, and leaves posX, posY, width and height unchanged.
	 */
	public void showAt(final String name, final String jumpURL, int xPercent, int yPercent, int width, int height, boolean isShowAnimation) {
		AdLog.debug("imgName="+name + ",posx=" + xPercent + ",posy=" + yPercent + ",width=" + width + ",height=" + height
				+ ",isShowAni="+isShowAnimation);
		// Recycles the bitmap from the previous call and hides the old view before a new one is
		// decoded in setupClick.
		if (bitmap!=null){
			bitmap.recycle();
			iconView.setImageDrawable(null);
			iconView.setVisibility(View.GONE);
		}
		// Dismisses the popup that PopupHelper.getInstance() holds when it is showing.
		if (PopupHelper.getInstance().popup!=null && PopupHelper.getInstance().popup.isShowing()){
			PopupHelper.getInstance().popup.dismiss();
		}
		
		DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();// 获取屏幕方法
		int screenW = dm.widthPixels;// 屏幕宽度
		int screenH = dm.heightPixels;
		if (screenW < screenH)// 竖屏 按发放给的参数计算浮动按钮坐标
		{
			if(xPercent == 0){
				String storedX = AdProgressState.getString("screen_posx", "");
				try{
					int parsedX = Integer.parseInt(storedX);
					if(parsedX > 0){
						xPercent = parsedX;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			if(yPercent == 0){
				String storedY = AdProgressState.getString("screen_posy", "");
				try{
					int parsedY = Integer.parseInt(storedY);
					if(parsedY > 0){
						yPercent = parsedY;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			String sH = AdProgressState.getString("screen_height", "");
			String sW = AdProgressState.getString("screen_width", "");
			String icon_width = AdProgressState.getString("icon_width", "");//原图宽
			String icon_height = AdProgressState.getString("icon_height", "");//原图高
			int sourceH = 0;
			int sourceW = 0;
			int iconW = 0;//发放参数宽
			int iconH = 0;
			try{
				if(width != 0 && height != 0){
					sourceH = Integer.parseInt(sH);
					sourceW = Integer.parseInt(sW);
					width = width * screenW / sourceH;
					height = height * screenH / sourceW;
				} else{
					iconW = Integer.parseInt(icon_width);
					sourceH = Integer.parseInt(sH);
					sourceW = Integer.parseInt(sW);
					iconH = Integer.parseInt(icon_height);
					if(iconW > 0 && sourceH > 0){
						width = iconW * screenW / sourceH;
						height = iconH * screenH / sourceW ;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// No margins are set here; left and top go to setupClick as the popup offsets.
			left = (int) ((screenW - width) * (xPercent / 100.0));
			top = (int) ((yPercent / 100.0)* (screenH - height));
			right = left + width;
			bottom = top + height;
			touchAreas.add(new Integer[]{left, top, right, bottom});
			// Replaces iconView with the new view, so the animation below pulses the new image.
			setupClick(name, jumpURL, width, height, left, top);
			if (isShowAnimation) {
				startScaleAnimation(iconView);
			}
		}else// 横屏 按发放给的参数计算浮动按钮坐标
		{
			if(xPercent == 0){
				String storedX = AdProgressState.getString("screen_posx", "");
				try{
					int parsedX = Integer.parseInt(storedX);
					if(parsedX > 0){
						xPercent = parsedX;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			if(yPercent == 0){
				String storedY = AdProgressState.getString("screen_posy", "");
				try{
					int parsedY = Integer.parseInt(storedY);
					if(parsedY > 0){
						yPercent = parsedY;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			String sW = AdProgressState.getString("screen_width", "");
			String sH = AdProgressState.getString("screen_height", "");
			String icon_width = AdProgressState.getString("icon_width", "");//原图宽
			String icon_height = AdProgressState.getString("icon_height", "");//原图高
			int sourceH = 0;
			int sourceW = 0;
			int iconW = 0;//发放参数宽
			int iconH = 0;
			try{
				if(width != 0 && height != 0){
					sourceW = Integer.parseInt(sW);
					sourceH = Integer.parseInt(sH);
					width = width * screenW / sourceW;
					height = height * screenH / sourceH;
				} else{
					iconW = Integer.parseInt(icon_width);
					sourceW = Integer.parseInt(sW);
					sourceH = Integer.parseInt(sH);
					iconH = Integer.parseInt(icon_height);
					if(iconW > 0 && sourceW > 0){
						width = iconW * screenW / sourceW;
						height = iconH * screenH / sourceH ;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			left = (int) ((screenW - width) * (xPercent / 100.0));
			top = (int) ((yPercent / 100.0) * (screenH - height));
			right = left + width;
			bottom = top + height;
			touchAreas.add(new Integer[]{left, top, right, bottom});
			setupClick(name, jumpURL, width, height, left, top);
			if (isShowAnimation) {
				startScaleAnimation(iconView);
			}
		}

	}
	
	/**
	 * Tests only the latest rectangle, with every edge inclusive. The touch y is taken as measured
	 * from the bottom and flipped: screenH 1920 and startY 1500 give 420, a hit when 420 lies
	 * between top and bottom and startX between left and right.
	 */
	public boolean isInside(float startX, float startY) {
		boolean touchInside = false;
		int startTouchX = left;
		int endTouchX = right;
		int startTouchY = top;
		int endTouchY = bottom;
		AdLog.debug("startX="+startTouchX+","+"endX="
				+endTouchX+","+"startY="+startTouchY+","+"endY="+endTouchY);
		
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();// 获取屏幕方法
		int screenH = dm.heightPixels;
		AdLog.debug("posY="+startY);
		AdLog.debug("y="+screenH);
		float position_y = screenH -startY;
		AdLog.debug("posY="+position_y);

		if (startX >= startTouchX && startX <= endTouchX
				&& position_y >= startTouchY && position_y <= endTouchY) {

			touchInside = true;

		} else {
			touchInside = false;
		}
		AdLog.debug("点击结果:[" + touchInside + "]");
		return touchInside;
	}
	
	/**
	 * Sleeps on a plain background thread rather than the UI thread; showImage posts its own UI
	 * work, and the jump URL it passes is empty.
	 */
	public void showDelayed(final String name) {
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					AttentionIcon.this.showImage(name, "");
				} catch (Exception e) {
					AdLog.error(e);
				}
			}

		}.start();
	}

	/**
	 * Same hit test as isInside; a hit also schedules showDelayed with the given name and sets
	 * clicked. It does not change clickCount.
	 */
	public boolean handleClick(float startX, float startY, String name) {
		boolean touchInside = false;
		int startTouchX = left;
		int endTouchX = right;
		int startTouchY = top;
		int endTouchY = bottom;

		AdLog.debug("startX="+startTouchX+","+"endX="
				+endTouchX+","+"startY="+startTouchY+","+"endY="+endTouchY);
		
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();// 获取屏幕方法
		int screenH = dm.heightPixels;
		AdLog.debug("posY="+startY);
		AdLog.debug("y="+screenH);
		float position_y = screenH -startY;
		AdLog.debug("posY="+position_y);

		if (startX >= startTouchX && startX <= endTouchX
				&& position_y >= startTouchY && position_y <= endTouchY) {
			showDelayed(name);
			clicked = true;
			touchInside = true;
		} else {
			touchInside = false;
		}
		AdLog.debug("点击结果:[" + touchInside + "]");
		return touchInside;
	}
	
	/**
	 * Returns true at the first rectangle that contains the point, and false for an empty list.
	 */
	public boolean isInsideAnyArea(float startX, float startY) {
		boolean touchInside = false;
		// show and showAt add each icon's rectangle to touchAreas, read as left, top, right, bottom.
		for(int i =0; i<touchAreas.size();i++){
			int startTouchX = touchAreas.get(i)[0];
			int startTouchY = touchAreas.get(i)[1];
			int endTouchX = touchAreas.get(i)[2];
			int endTouchY = touchAreas.get(i)[3];
			
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();// 获取屏幕方法
			int screenH = dm.heightPixels;
			AdLog.debug("posY="+startY);
			AdLog.debug("y="+screenH);
			float position_y = screenH -startY;
			AdLog.debug("positionY="+position_y);
			
			if (startX >= startTouchX && startX <= endTouchX
					&& position_y >= startTouchY && position_y <= endTouchY) {
				touchInside = true;
				break;
			} else {
				touchInside = false;
			}
			AdLog.debug("点击结果:["+touchInside+"]");
		}
		return touchInside;
	}

	/**
	 * Pulses the container between 90% and 100% scale around its centre, 2000 ms each way,
	 * reversing forever; the container must already exist.
	 */
	public void playAnimation() {
				animationSet = new AnimationSet(true);
				animationSet
						.setInterpolator(new AccelerateInterpolator());
				//模拟点击放大缩小
				ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setDuration(2000);
				scaleAnimation.setRepeatCount(Animation.INFINITE);
				scaleAnimation.setRepeatMode(Animation.REVERSE);
				animationSet.addAnimation(scaleAnimation);
				container.setVisibility(View.VISIBLE);
				container.startAnimation(animationSet);
	}

	/**
	 * Same pulse as playAnimation but on the view given, which showAt uses for its popup image.
	 */
	public void startScaleAnimation(View icon){
		animationSet = new AnimationSet(true);
		animationSet
				.setInterpolator(new AccelerateInterpolator());
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(2000);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setRepeatMode(Animation.REVERSE);
		animationSet.addAnimation(scaleAnimation);

		icon.setVisibility(View.VISIBLE);
		icon.startAnimation(animationSet);
	}
	
	/**
	 * Also sets PopupHelper's popup to null after dismissing it, so a later null check there sees
	 * no popup; any exception is printed and swallowed.
	 */
	public void recycleIcon(){
		try {
			if (bitmap!=null){
				bitmap.recycle();
				iconView.setImageDrawable(null);
				iconView.setVisibility(View.GONE);
			}
			if (PopupHelper.getInstance().popup!=null && PopupHelper.getInstance().popup.isShowing()){
				PopupHelper.getInstance().popup.dismiss();
				PopupHelper.getInstance().popup = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks a drawable name from the click counters, then reposts show on the UI thread with the
	 * stored position and size. show gets the original name, makes its own "atticon" choice
	 * against clickCount and overwrites imageName.
	 */
	public void showImage(final String name, final String jumpURL) {
		int clickToMatch = 1;
		final boolean inTimes = AttentionConfig.getInstance().canShow("isAttention", "attentime");

		try {
			// When the threshold is 1, clickToMatch stays 1, so the icon swap can match on the first
			// click. Otherwise the check looks one click ahead of clickCount.
			if (UnityCallOnline.pop_attention != 1) {
				// Example: pop_attention 3 and clickCount 2 give clickToMatch 3, so the swap
				// happens one click before show's own check would match.
				clickToMatch = clickCount + 1;
			}
			if (UnityCallOnline.pop_attention > 0 && UnityCallOnline.pop_attention == clickToMatch && inTimes && SDK.HaveTask()) {
				imageName = "atticon";
				AdLog.info("atticon点击图片");
			}else{
				// Threshold already passed: pop_attention 2 and clickCount 3 qualify, and the
				// atticon bitmap is decoded here only while iconLoaded is false.
				if (UnityCallOnline.pop_attention > 0 && UnityCallOnline.pop_attention < clickCount && inTimes){
					if(!iconLoaded){
						bitmap = BitmapFactory.decodeResource(
								this.activity.getResources(), getResourceId(this.activity, "atticon", "drawable"));
						imageName = "atticon";
					}
				}else{
					imageName = name;
				}
				AdLog.info(name + "点击图片");
			}

			// Posted through AdController.getActivity(), while show itself builds in
			// this.activity.
			AdController.getActivity().runOnUiThread(
					new Runnable() {
						public void run() {
							show(name, jumpURL, posX, posY, width, height, showAnimation);
						}
					});
		} catch (Exception e) {
			AdLog.error(e);
			// Any failure in choosing or posting is logged and reported with an alert dialog.
			UnityCallOnline.showAlertDialog("图片显示失败");
		}

	}
	
	/**
	 * Decodes the named drawable and, only when decoding gives a non-null bitmap, adds it to the
	 * container; otherwise the container stays empty.
	 */
	public void loadIcon(String imageName, String url) {
		AdLog.info("调用show方法");
		try {
			bitmap = BitmapFactory.decodeResource(this.activity.getResources(), getResourceId(this.activity, imageName, "drawable"));
			// A new ImageView each call replaces the field, so show's cleanup can only clear the
			// most recent one.
			iconView = new ImageView(this.activity);
			if(bitmap != null){
				iconView.setImageBitmap(bitmap);
				container.addView(iconView);
				AdLog.info("图片已经添加至layout");
			}
		} catch (Exception e) {
			AdLog.error(e);
			UnityCallOnline.showAlertDialog("图片显示失败");
		}
	}
	
	/**
	 * The popup content is attached even when decoding gave no bitmap; a tap on it passes the
	 * activity and url to UnityCallOnline.showAd.
	 */
	public void setupClick(final String imageName, final String url,int w, int h, int x, int y) {
				bitmap = BitmapFactory.decodeResource(this.activity.getResources(),getResourceId(this.activity, imageName, "drawable"));
				iconView = new ImageView(this.activity);
				if(bitmap != null){
					iconView.setImageBitmap(bitmap);
				}
				iconView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UnityCallOnline.showAd(activity, url);
					}
				});
				attachView(iconView, w, h,x,y);
	}
	
	/**
	 * Builds a fresh PopupHelper for each call and shows the view at x, y from the top-left, w by
	 * h pixels, focusable and not touchable outside.
	 */
	private void attachView(View view, int w, int h, int x, int y) {
		PopupHelper helper =  new PopupHelper(this.activity);

		helper.popup = null;
		// 设置测量后的高度和宽度
		helper.width = w;
		helper.height = h;
		helper.focusable = true;
		helper.contentView = view;
		helper.outsideTouchable = false;
		helper.build();
		helper.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
	}
	
	/**
	 * Looks the name up among this package's resources under the given type; getIdentifier returns
	 * 0 when no such resource exists, and 0 is also returned if the lookup throws.
	 */
	private int getResourceId(Context context, String imageName, String imagePath)
	{
		int resId = 0;
		try {
			resId = context.getApplicationContext().getResources().getIdentifier(imageName, imagePath, context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resId;
	}
}
