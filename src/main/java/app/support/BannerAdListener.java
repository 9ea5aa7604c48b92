/*
 * Banner ad callback that works on the shared GameState.assets; the LayoutHolder passed to the
 * constructor is not kept.
 */
package app.support;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.board.GameState;

import java.util.Objects;

/**
 * Callback for the ad library. It updates GameState.assets and posts message 805 when the ad
 * loads.
 */
public class BannerAdListener extends AdListener {
    public BannerAdListener(LayoutHolder layoutHolder) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failed load only sets displayX to 30; the banner flags stay as they were.
        GameState.assets.displayX = 30.0f;
    }

    @Override
    public void onAdLoaded() {
        AdState state = GameState.assets;
        // Guard so a repeated load while the banner is already marked shown neither posts 805
        // again nor restarts adTimer.
        if (state.adShown) {
            return;
        }
        Objects.requireNonNull(state.banner);
        GameUtil.postMessage(805);
        state.adShown = true;
        state.adTimer = 0.0f;
    }

    @Override
    public void onAdOpened() {
        AdState state = GameState.assets;
        // Opening the ad closes the banner through closeAd, which posts 806 only if it was shown,
        // then copies maxLevel into displayX.
        state.closeAd();
        state.displayX = (float) state.maxLevel;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }
}
