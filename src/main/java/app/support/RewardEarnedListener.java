/*
 * Grants a rewarded-ad prize: it picks 1 to 3, stores that pick in the GameTimer's frames, and
 * adds one to the matching tool. It then raises phase and sets a random step, saves the game, and
 * sets paused. RewardedAdShowCallback reads paused and frames on dismissal to highlight the
 * matching button.
 */
package app.support;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.board.PlayingScreen;
import app.board.GameState;
import app.board.GameTimer;

import java.util.Objects;

public class RewardEarnedListener implements OnUserEarnedRewardListener
{
	public RewardEarnedListener(RewardedAdHolder holder)
	{
	}

	@Override
	public void onUserEarnedReward(RewardItem item)
	{
		// Handle the reward.
		Log.d("TAG", "The user earned the reward.");
		GameTimer g=GameTimer.getInstance();
		Objects.requireNonNull(g);

		// pick one of three rewards
		int levelUp=GameUtil.randomBelow(3)+1;
		g.frames=levelUp;

		PlayingScreen b=GameState.board;
		switch(levelUp)
		{
			case 1:
				b.clearTool.setCount(b.clearTool.score+1);
				break;

			case 2:
				b.breakTool2.setCount(b.breakTool2.score+1);
				break;

			case 3:
				b.colorTool.setLives(b.colorTool.score+1);
				break;
		}

		if(g.phase<b.level)
			g.phase=b.level;

		// Level 25 gives 25/10 + 2 = 4, plus 0 to 2 at random, so phase rises by 4 to 6.
		int phaseUp=b.level/10;
		phaseUp+=2;

		phaseUp+=GameUtil.randomBelow(3);
		g.phase += phaseUp;

		int rand=10;

		rand+=GameUtil.randomBelow(120);
		// step ends between 10 and 129.
		g.step=rand;

		GameState.stageController.saveGame();
		g.paused=true;
	}
}
