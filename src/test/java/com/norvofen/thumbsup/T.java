/*
 * Test helper that also serves as the SdkCallBack, appending S or F to got on each call. until
 * polls a condition while it runs the main looper. server starts StandInServer with four images
 * and a follow list of two games.
 */
package com.norvofen.thumbsup;

import com.standin.StandInServer;

import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;

/** Records callbacks (S, F); waits; starts the stand-in server with two games. */
class T implements SdkCallBack {
	static final String IMG = "http://thumbs-task.example/img/";
	String got = "";

	public void OnSuccess() {
		got += "S";
	}

	public void Onfail() {
		got += "F";
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		// 200 turns of looper idling, each with a 50 ms sleep, give about 10 s before the
		// assertion fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	// game 1 is of the app Facebook (com.facebook.katana in the shipped settings)
	static StandInServer server() throws Exception {
		StandInServer s = StandInServer.start();
		// Read from the source tree relative to the working directory, so the tests must run from
		// the module root.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/atticon.png"));
		for (String n : new String[]{"title", "icon", "light", "dark"}) {
			s.images.put(n, png);
		}
		s.followGame = "{picture1:'" + IMG + "title', title:'Follow us'}";
		s.followList = "[" + game(1, "Facebook") + "," + game(2, "com.b.game") + "]";
		return s;
	}

	/**
	 * Builds one game as single-quoted JSON; times is n + 2, so 3 for game 1 and 4 for game 2, and
	 * every image points into the server's images map.
	 */
	private static String game(int n, String pkg) {
		return "{a_id:'" + n + "', game_logo:'" + IMG + "icon', light_img:'" + IMG + "light', dark_img:'" + IMG
				+ "dark', title:'Game " + n + "', times:" + (n + 2) + ", url:'http://web.example/" + n
				+ "', app_url:'app://" + n + "', package_name:'" + pkg + "'}";
	}
}
