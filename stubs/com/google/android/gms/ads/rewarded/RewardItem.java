package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the ad SDK's RewardItem, handed to the reward listener when a rewarded ad is
 * watched.
 */
public interface RewardItem {
}
