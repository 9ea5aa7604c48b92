package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's FullScreenContentCallback. A subclass overrides the events it cares
 * about.
 */
public class FullScreenContentCallback {
	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError error) {
	}

	public void onAdShowedFullScreenContent() {
	}
}
