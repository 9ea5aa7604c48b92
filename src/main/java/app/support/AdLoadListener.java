package app.support;

import app.board.GameState;

/**
 * On a successful ad load, stores the ad and sets rewardReady; on failure, clears both.
 */
public class AdLoadListener extends e.c.b.a.a.a0.b_2 {
    public final AdHolder holder;

    public AdLoadListener(AdHolder adHolder) {
        this.holder = adHolder;
    }

    @Override
    public void a(e.c.b.a.a.m error) {
        this.holder.ad = null;
        GameState.assets.rewardReady = false;
    }

    @Override
    public void b(Object loaded) {
        e.c.b.a.a.a0.a mInAd = (e.c.b.a.a.a0.a) loaded;
        this.holder.ad = mInAd;
        GameState.assets.rewardReady = true;
    }
}
