package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad SDK's RewardedAd (ads are a service this project does not rebuild). A load
 * answers with an ad on the main looper; showing it grants one reward, then reports dismissed.
 * The loaded object is an e.c.b.a.a.f0.b_2, the same class under the SDK's shrunk name.
 */
public abstract class RewardedAd {
	public e.c.b.a.a.l callback;

	public static void load(Context context, String adUnitId, AdRequest request, e.c.b.a.a.f0.c_2 loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new e.c.b.a.a.f0.b_2()));
	}

	public void setFullScreenContentCallback(e.c.b.a.a.l callback) {
		this.callback = callback;
	}

	public void show(Activity activity, e.c.b.a.a.p rewardListener) {
		rewardListener.a(new e.c.b.a.a.f0.a());
		this.callback.a();
	}
}
