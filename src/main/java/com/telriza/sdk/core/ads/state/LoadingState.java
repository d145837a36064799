/*
 * Static, so one flag is shared by all code in the process.
 */
package com.telriza.sdk.core.ads.state;

/**
 * True while AdController's loading dialog is up.
 */
public class LoadingState {
	public static boolean active = false;
}
