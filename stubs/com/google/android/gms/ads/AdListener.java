package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's banner AdListener. The stand-in raises onAdLoaded only; the other
 * banner events never come.
 */
public abstract class AdListener {
	/**
	 * Abstract here; in the SDK these are empty methods.
	 */
	public abstract void onAdFailedToLoad(LoadAdError error);

	public abstract void onAdLoaded();

	public abstract void onAdOpened();

	public abstract void onAdClicked();

	public abstract void onAdClosed();
}
