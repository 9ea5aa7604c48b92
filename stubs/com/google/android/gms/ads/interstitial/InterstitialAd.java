package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the ad SDK's InterstitialAd (ads are a service this project does not rebuild).
 * A load answers with an ad on the main looper; showing it reports shown, then dismissed.
 */
public abstract class InterstitialAd {
	public FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd() {
		}));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		this.callback.onAdShowedFullScreenContent();
		// Dismissed at once, not when the user closes it.
		this.callback.onAdDismissedFullScreenContent();
	}
}
