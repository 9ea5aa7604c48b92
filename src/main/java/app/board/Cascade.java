package app.board;

import app.support.StepState;
import app.support.Timer;
import java.util.ArrayList;

/**
 * Removes idle cells one per tick while bonus remains, else clears them all in one tick.
 */
public class Cascade extends StepState {
	public Timer timer;
	public ArrayList<PopcornSprite> queue;
	public int index;

	@Override
	public void start() {
		queue.clear();

		PopcornSprite[][] cells = BoardUtils.cells;

		int rows = GameState.tiles.rows;
		int cols = GameState.tiles.cols;

		// ADD CELL SPRITES TO REMOVAL QUEUE
		for (int i = rows - 1; i >= 0; --i) {
			for (int j = cols - 1; j >= 0; j--) {
				PopcornSprite currentCell = cells[i][j];
				if (currentCell.idle) {
					queue.add(currentCell);
				}
			}
		}

		index = 0;
		timer.reset();
		super.start();
	}

	@Override
	public void update() {
		timer.tick();
		if (!timer.finished) return;
		// IF REMAINING BONUS POINTS
		if (GameState.board.sequence.pendingBonus > 0) {
			// IF REMOVAL QUEUE NOT EMPTY
			if (index < queue.size()) {
				PopcornSprite cell = queue.get(index);
				// Getting bonus timing
				int interval = 0;
				// Only the first 10 removals deduct bonus; later ones subtract nothing.
				if (index >= 0 && index < 10) {
					interval = Timings.timeSteps[index];
				}

				// 开始爆炸 Start the explosion
				GameState.rules.scoreKeeper.spawnParticles(cell);
				// Deduct from the remaining bonus
				LevelSequence sequence = GameState.board.sequence;
				// Bonus can go negative here when an interval exceeds what is left.
				sequence.pendingBonus -= interval;
				// Display the remaining bonus
				sequence.soundPlayer.setBonusText(sequence.pendingBonus);

				cell.hide();
				// Play disappear sound
				GameState.effects.play(0);
				index++;
				// IF REACHED END OF QUEUE
				if (index >= queue.size()) {
					complete();
				}
			} else {
				complete();
			}
		} else // NO BONUS POINTS REMAINING
		{
			// IF REMOVAL QUEUE NOT EMPTY
			if (queue.size() > 0) {
				// 播放声音特效 Play sound effects
				GameState.effects.play(0);
				// Starts at index so cells already removed one by one are skipped.
				for (int i = index; i < queue.size(); ++i) {
					PopcornSprite cell = queue.get(i);
					// 开始爆炸 Start the explosion
					GameState.rules.scoreKeeper.spawnParticles(cell);
					// 隐藏元素 Hide element
					cell.hide();
				}
			}
			complete();
		}
		// Only reached when the timer fired, since unfinished ticks return early.
		timer.finished = false;
	}
}
