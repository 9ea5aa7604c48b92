package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for the ad SDK's RewardedAd (ads are a service this project does not rebuild). A load
 * answers with an ad on the main looper; showing it grants one reward, then reports dismissed.
 */
public abstract class RewardedAd {
	public FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd() {
		}));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
		// Rewards at once; the SDK waits until watched.
		rewardListener.onUserEarnedReward(new RewardItem() {
		});
		this.callback.onAdDismissedFullScreenContent();
	}
}
