package app.support;

import android.util.Log;

import app.board.GameState;
import app.board.GameTimer;

import java.util.Objects;

public class RewardedAdLoadCallback extends e.c.b.a.a.f0.c_2
{
	public final AdHolder2 holder;

	public RewardedAdLoadCallback(AdHolder2 holder)
	{
		this.holder = holder;
	}

	@Override
	public void a(e.c.b.a.a.m adError)
	{
		// Handle the error.
		Log.d("TAG", adError.toString());
		// Only checks that the timer exists; a failed load clears the ad so nothing stale is
		// shown.
		Objects.requireNonNull(GameTimer.getInstance());
		this.holder.ad = null;
	}

	@Override
	public void b(Object rewardedAd)
	{
		// Marks the ad ready for the timer and enables the ad button.
		this.holder.ad = (e.c.b.a.a.f0.b_2) rewardedAd;
		GameTimer.getInstance().done=true;
		GameState.stats.setLocked(true);
		GameState.effects.buttonSound.play();

		Log.d("AdRewarded", "Ad was loaded.");
	}
}
