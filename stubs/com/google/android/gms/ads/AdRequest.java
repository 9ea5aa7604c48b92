package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdRequest (ads are a service this project does not rebuild): a
 * request carries nothing; loads through the stand-in always answer with an ad.
 */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
