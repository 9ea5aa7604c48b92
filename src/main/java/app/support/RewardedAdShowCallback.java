package app.support;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.board.GameState;
import app.board.GameTimer;
import app.board.SharedState;

import java.util.Objects;

public class RewardedAdShowCallback extends FullScreenContentCallback
{
	public final RewardedAdHolder holder;

	public RewardedAdShowCallback(RewardedAdHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onAdDismissedFullScreenContent()
	{
		GameTimer g=GameTimer.getInstance();
		// Dismissal clears the ready flags whether or not a reward was earned.
		g.finished=false;
		g.done=false;
		GameState.stats.setLocked(false);

		// paused is set only by the reward listener, so the flash and resume run only after a
		// reward; frames selects which counter flashed.
		if(g.paused)
		{
			Objects.requireNonNull(GameState.stats);
			switch(g.frames)
			{
				case 1:
					GameState.stats.timeButton.highlight();
					break;

				case 2:
					GameState.stats.moveButton.highlight();
					break;

				case 3:
					GameState.stats.menuButton.highlight();
					break;
			}
			GameState.board.toolPanel.source.start();
			SharedState.getInstance().enabled=true;
			g.paused=false;
		}

		// Set the ad reference to null so you don't show the ad a second time.
		this.holder.ad=null;
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError)
	{
		// Don't forget to set the ad reference to null so you
		// don't show the ad a second time.
		Log.e("AdRewarded", "Ad failed to show fullscreen content.");
		// A failed show also drops the ad and hides its button, so a new one must be loaded.
		GameTimer.getInstance().finished=false;
		GameTimer.getInstance().done=false;
		GameState.stats.setLocked(false);
		this.holder.ad = null;
	}
}
