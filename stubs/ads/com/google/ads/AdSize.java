/*
 * Stand-in for the legacy AdMob SDK, which no package registry serves. Ads are not rebuilt: this
 * keeps only the members the app calls, and it fetches and shows nothing.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
