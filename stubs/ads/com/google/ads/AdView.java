/*
 * Stand-in for the legacy AdMob SDK, which no package registry serves. Ads are not rebuilt: this
 * is an empty view that keeps only the members the app calls, and it fetches and shows nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	/** No network here: the request is accepted and nothing is loaded. */
	public void loadAd(AdRequest request) {
	}
}
