package e.c.b.a.a.a0;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Stand-in for the ad SDK's interstitial ad under its shrunk name; it is the stand-in
 * InterstitialAd, joined by subclassing so AdHolder.ad and MessageHandler's types meet.
 */
public class a extends InterstitialAd {
}
