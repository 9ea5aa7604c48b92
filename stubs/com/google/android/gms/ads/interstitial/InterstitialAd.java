package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad SDK's InterstitialAd (ads are a service this project does not rebuild).
 * A load answers with an ad on the main looper; showing it reports shown, then dismissed. The
 * loaded object is an e.c.b.a.a.a0.a, the same class under the SDK's shrunk name.
 */
public abstract class InterstitialAd {
	public e.c.b.a.a.l callback;

	public static void load(Context context, String adUnitId, AdRequest request, e.c.b.a.a.a0.b_2 loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new e.c.b.a.a.a0.a()));
	}

	public void setFullScreenContentCallback(e.c.b.a.a.l callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		this.callback.c();
		this.callback.a();
	}
}
