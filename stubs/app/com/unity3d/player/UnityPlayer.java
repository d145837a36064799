/*
 * UnitySendMessage, which in Unity reaches the named object's method, here only records
 * object.method(message).
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (the engine is not rebuilt). It is a plain focusable
 * View that keeps and prints what the activity hands it: the engine calls and events in calls, and
 * each UnitySendMessage in messages.
 */
public class UnityPlayer extends View {
	public static final List<String> messages = new ArrayList<String>();
	public static final List<String> calls = new ArrayList<String>();

	public UnityPlayer(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		record(messages, gameObject + "." + method + "(" + message + ")");
	}

	private static void record(List<String> list, String entry) {
		synchronized (list) {
			list.add(entry);
		}
		System.out.println("[UnityPlayer] " + entry);
	}

	public boolean injectEvent(InputEvent event) {
		record(calls, "injectEvent " + event.getClass().getSimpleName());
		return true;
	}

	public void configurationChanged(Configuration config) {
		record(calls, "configurationChanged " + (config.orientation == Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "portrait"));
	}

	public void windowFocusChanged(boolean hasFocus) {
		record(calls, "windowFocusChanged " + hasFocus);
	}

	public void pause() {
		record(calls, "pause");
	}

	public void resume() {
		record(calls, "resume");
	}

	public void quit() {
		record(calls, "quit");
	}
}
