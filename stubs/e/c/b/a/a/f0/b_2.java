package e.c.b.a.a.f0;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Stand-in for the ad SDK's rewarded ad under its shrunk name; it is the stand-in RewardedAd,
 * joined by subclassing so AdHolder2.ad and MessageHandler's types meet.
 */
public class b_2 extends RewardedAd {
}
