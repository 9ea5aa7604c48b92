package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's LoadAdError, an ad error raised by a failed load.
 */
public class LoadAdError extends AdError {
}
