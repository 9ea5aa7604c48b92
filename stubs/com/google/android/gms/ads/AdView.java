package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's AdView, the banner view (ads are a service this project does not
 * rebuild). A load answers "loaded" to the listener on the main looper; destroy takes the view out
 * of its layout.
 */
public class AdView extends FrameLayout {
	public AdSize adSize;
	public String adUnitId;
	public AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Always loaded; the SDK may call onAdFailedToLoad.
		new Handler(Looper.getMainLooper()).post(() -> this.listener.onAdLoaded());
	}

	public void destroy() {
		if (getParent() != null)
			((ViewGroup) getParent()).removeView(this);
	}
}
