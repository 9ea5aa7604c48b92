package app.support;

import app.board.GameState;

import java.util.Objects;

/**
 * Callback for the ad library. It updates GameState.assets and posts messages 805 when the ad
 * opens.
 */
public class RewardAction extends e.c.b.a.a.c_2 {
    public RewardAction(LayoutHolder layoutHolder) {
    }

    @Override
    public void c(e.c.b.a.a.m error) {
        // On error, displayX is set to 30.
        GameState.assets.displayX = 30.0f;
    }

    @Override
    public void e() {
        AdState state = GameState.assets;
        if (state.adShown) {
            return;
        }
        Objects.requireNonNull(state.banner);
        GameUtil.postMessage(805);
        state.adShown = true;
        state.adTimer = 0.0f;
    }

    @Override
    public void f() {
        AdState state = GameState.assets;
        state.closeAd();
        state.displayX = (float) state.maxLevel;
    }

    @Override
    public void O() {
    }

    @Override
    public void b() {
    }
}
