/*
 * Stand-in for the legacy AdMob SDK, which no package registry serves. Ads are not rebuilt: this
 * keeps only the members the app calls, and it fetches and shows nothing.
 */
package com.google.ads;

import java.util.Map;

public class AdRequest {
	private Map<String, Object> extras;
	private boolean testing;

	public void setExtras(Map<String, Object> extras) {
		this.extras = extras;
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
