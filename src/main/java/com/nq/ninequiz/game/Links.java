/*
 * Builds the app's three addresses from its package name once, in the constructor.
 */
package com.nq.ninequiz.game;

/**
 * The app's addresses: the page shared with friends, the market page for rating and the same page
 * on the web for devices without a market app.
 */
public class Links {

	public String appUrl;
	public String storeUrl;
	public String storeWebUrl;

	public Links(String packageName) {
		storeUrl = "market://details?id=" + packageName;
		storeWebUrl = "https://play.google.com/store/apps/details?id=" + packageName;
		// The shared address is the same string as the web market page.
		appUrl = storeWebUrl;
	}
}
