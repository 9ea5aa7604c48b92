package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for the ad SDK's RewardedAdLoadCallback: told that the load failed, or given the ad.
 */
public abstract class RewardedAdLoadCallback {
	public abstract void onAdFailedToLoad(LoadAdError error);

	public abstract void onAdLoaded(RewardedAd ad);
}
