package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's AdError. The stand-in's loads and shows never fail, so none is ever
 * made.
 */
public class AdError {
}
