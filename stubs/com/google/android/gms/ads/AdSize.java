package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdSize: the banner's width and height as given (-1 full width, -2
 * automatic height).
 */
public class AdSize {
	public final int width;
	public final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
