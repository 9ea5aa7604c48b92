package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ad SDK's InterstitialAdLoadCallback: told that the load failed, or given the
 * ad.
 */
public abstract class InterstitialAdLoadCallback {
	public abstract void onAdFailedToLoad(LoadAdError error);

	public abstract void onAdLoaded(InterstitialAd ad);
}
