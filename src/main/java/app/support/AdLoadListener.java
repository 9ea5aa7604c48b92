/*
 * Interstitial load callback that keeps the shared AdHolder and GameState.assets.rewardReady in
 * step. A loaded ad is stored and the flag set; a failed load clears both.
 */
package app.support;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.board.GameState;

public class AdLoadListener extends InterstitialAdLoadCallback {
    public final AdHolder holder;

    public AdLoadListener(AdHolder adHolder) {
        this.holder = adHolder;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        this.holder.ad = null;
        GameState.assets.rewardReady = false;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.holder.ad = interstitialAd;
        GameState.assets.rewardReady = true;
    }
}
