package com.telriza.sdk.core.ads.init;

public class AdInitializer {
	public static void initialize() {
	}
}
