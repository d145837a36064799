package com.norvofen.thumbsup.funchtion;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs SDK work on a shared pool of worker threads, or posts it to the main thread.
 */
public class ThreadTool {
	public interface ThreadPram {
		void Function();
	}

	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static void RunInCachedThread(final ThreadPram pram) {
		pool.execute(new Runnable() {
			@Override
			public void run() {
				pram.Function();
			}
		});
	}

	public static void RunInMainThread(final ThreadPram pram) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pram.Function();
			}
		});
	}
}
