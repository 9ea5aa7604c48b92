/*
 * Receives the outcome of a rewarded-ad load. Success stores the ad in the shared holder, sets the
 * GameTimer's done flag, locks the stats and plays the button sound. Failure logs the error and
 * clears the holder.
 */
package app.support;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.board.GameState;
import app.board.GameTimer;

import java.util.Objects;

public class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
{
	public final RewardedAdHolder holder;

	public RewardedAdLoadCallback(RewardedAdHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError adError)
	{
		// Handle the error.
		Log.d("TAG", adError.toString());
		Objects.requireNonNull(GameTimer.getInstance());
		// Clearing the ad keeps an earlier one from being shown after a failed load.
		this.holder.ad = null;
	}

	@Override
	public void onAdLoaded(RewardedAd rewardedAd)
	{
		this.holder.ad = rewardedAd;
		GameTimer.getInstance().done=true;
		GameState.stats.setLocked(true);
		GameState.effects.buttonSound.play();

		Log.d("AdRewarded", "Ad was loaded.");
	}
}
