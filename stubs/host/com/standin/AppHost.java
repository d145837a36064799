package com.standin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrenex.UnityCallOnline;
import com.norvofen.thumbsup.demo.EntryMainActivity;
import com.norvofen.thumbsup.demo.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Host of the two programs (no device here): Robolectric starts the activity, with the stand-in
 * server serving the sample data below. `game` starts the game's activity and, as the game's Unity
 * scripts would, names its reward object and asks for a video; `demo` starts the follow-task demo
 * and presses CheckTask. Each prints the views on screen and the latest toast, the game also what
 * the Unity stand-in received.
 * Started by the README's commands (-Dtest=AppHost#game or #demo); not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
	static final String AD_CONFIG = "{\"first_start_time\":0,\"next_show_time\":30,\"video_next_show_time\":0,"
			+ "\"ad_init_amount\":1,\"video_init_amount\":1,\"check_install\":1,\"shareLimit\":3,"
			+ "\"screen_posx\":\"90\",\"screen_posy\":\"10\",\"screen_width\":\"1080\",\"screen_height\":\"1920\","
			+ "\"icon_width\":\"120\",\"icon_height\":\"120\","
			+ "\"zones\":[{\"zone\":1,\"adType\":\"AD\",\"channel\":\"admob\",\"probability\":1000},"
			+ "{\"zone\":2,\"adType\":\"Video\",\"channel\":\"unity\"},{\"zone\":3,\"adType\":\"Banner\",\"channel\":\"admob\"}],"
			+ "\"groups\":{\"AD\":[\"admob\",\"facebook\"],\"Video\":[\"unity\",\"vungle\"],\"Banner\":[\"admob\"]}}";

	private static StandInServer serve() throws Exception {
		StandInServer server = StandInServer.start();
		server.adConfig = AD_CONFIG;
		server.packageNames = "[\"com.norvofen.thumbsup.demo\",\"com.example.other\"]";
		server.followGame = "{\"title\":\"Follow us\",\"picture1\":\"http://thumbs-task.example/img/title.png\"}";
		server.followList = "[{\"a_id\":\"7\",\"title\":\"Our page\",\"times\":\"3\",\"url\":\"http://thumbs-task.example/page\","
				+ "\"game_logo\":\"http://thumbs-task.example/img/logo.png\"}]";
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/atticon.png"));
		server.images.put("title.png", png);
		server.images.put("logo.png", png);
		return server;
	}

	@Test
	public void game() throws Exception {
		StandInServer server = serve();
		ActivityController<UnityPlayerNativeActivity> game = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		run(4000);
		UnityCallOnline.setHandleName(game.get(), "GameManager");
		UnityCallOnline.showVideo(game.get(), "2");
		run(3000);
		System.out.println("== Unity stand-in received: " + UnityPlayer.calls + " messages " + UnityPlayer.messages);
		print(game.get());
		game.pause().stop().destroy();
		server.stop();
	}

	@Test
	public void demo() throws Exception {
		StandInServer server = serve();
		ActivityController<EntryMainActivity> demo = Robolectric.buildActivity(EntryMainActivity.class).setup();
		run(1000);
		demo.get().findViewById(R.id.Button_CheckTask).performClick();
		run(2000);
		print(demo.get());
		demo.pause().stop().destroy();
		server.stop();
	}

	private static void run(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== Latest toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("== Views on screen of " + activity.getClass().getSimpleName() + ":");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		String id = "";
		try {
			id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		} catch (Exception e) {
			id = " #" + view.getId();
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
