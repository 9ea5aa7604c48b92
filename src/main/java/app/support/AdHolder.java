/*
 * Mutable box for the current interstitial ad, shared by the load and close callbacks.
 */
package app.support;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdHolder {
    public InterstitialAd ad;
}
