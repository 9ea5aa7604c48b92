/*
 * Shared ad and reward state that the ad callbacks read and write. closeAd and tickReward post
 * numbered messages through GameUtil and reset the related timers and flags.
 */
package app.support;

import java.util.Objects;

public class AdState {
    public AdHolder adHolder;
    public boolean adShown;
    public float adTimer;
    public int coins;
    public float displayX;
    public int level;
    public int lives;
    public int maxLevel;
    public boolean rewardPending;
    public boolean rewardReady;
    public float rewardWait;
    public int stars;
    public float rewardDelay;
    public LayoutHolder banner;

    public void closeAd() {
        // Does nothing unless adShown is set, so repeated calls post 806 at most once per shown
        // banner. banner must be set, or requireNonNull throws before the message.
        if (this.adShown) {
            Objects.requireNonNull(this.banner);
            GameUtil.postMessage(806);
            this.adShown = false;
            this.adTimer = 0.0f;
        }
    }

    public void tickReward(float dt) {
        // Fires only when a reward is ready and rewardWait is at least dt. It clears the reward
        // flag and wait, closes the banner, then copies coins into displayX. With rewardWait 0.5
        // and dt 0.016 it fires; with rewardWait 0 and a positive dt it does not.
        if (this.rewardReady && this.rewardWait >= dt) {
            Objects.requireNonNull(this.adHolder);
            GameUtil.postMessage(801);
            this.rewardReady = false;
            this.rewardWait = 0.0f;
            closeAd();
            this.displayX = (float) this.coins;
        }
    }
}
