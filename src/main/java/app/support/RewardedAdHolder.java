/*
 * Keeps the currently loaded rewarded ad, which the load and show callbacks share through one
 * holder.
 */
package app.support;

import app.board.GameTimer;

public class RewardedAdHolder
{
	public RewardedAdHolder()
	{
	}

	public static RewardedAdHolder getCurrent()
	{
		return GameTimer.getInstance().owner;
	}

	public com.google.android.gms.ads.rewarded.RewardedAd ad;
}
