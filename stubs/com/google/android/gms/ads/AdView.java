package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's AdView, the banner view. Its behaviour is in e.c.b.a.a.i_2, the same
 * class under the SDK's shrunk name that LayoutHolder.adView is typed with.
 */
public class AdView extends e.c.b.a.a.i_2 {
	public AdView(Context context) {
		super(context);
	}
}
