/*
 * Picks a group of same-coloured pieces and runs a falling effect on them. selectChain clears any
 * old selection and checks that the tapped piece is idle. It then asks BoardUtils for the
 * connected chain and accepts it only if it holds two or more pieces. An accepted chain is marked,
 * copied into the Drop effect with each piece's starting y, and started with a sound. In mode 0 it
 * also shows a score message. selectSingle marks one piece with no checks. update drives the
 * effect and completes this step when the effect finishes.
 */
package app.board;

import com.ecogame.popcorn.R;

import app.support.BaseSprite;
import app.support.GameUtil;
import app.support.Label;
import app.support.StepState;

import java.util.ArrayList;
import java.util.Objects;

public class ChainSelector extends StepState {
	@Override
	public void reset() {
		chain.clear();
		active = false;
		Drop effect = this.effect;
		// Shifting the items by 0 and completing the effect ends any drop still in progress.
		effect.shiftItems(0.0F);
		effect.complete();
	}

	@Override
	public void start() {
		effect.start();
		active = true;
		super.start();
	}

	@Override
	public void update() {
		Drop effect = this.effect;
		if (effect.running) {
			effect.update();
			if (this.effect.finished) {
				complete();
			}
		}
	}

	public void clearSelection() {
		for (int i = 0; i < chain.size(); i++) {
			PopcornSprite cell = chain.get(i);
			cell.setSelected(false);
		}

		chain.clear();
		active = false;
	}

	public final void selectChain(int row, int col) {
		// Unmarks the previous chain before a new search, so the old and new selections never both
		// stay marked.
		this.clearSelection();
		boolean selected;
		if (GameState.tiles.cells[row][col].idle) {
			this.chain.clear();
			BoardUtils.findChain(row, col, this.chain);
			if (this.chain.size() >= 2) {
				ArrayList<PopcornSprite> chain = this.chain;
				for (int i = 0; i < chain.size(); i++) {
					chain.get(i).setSelected(true);
				}

				Drop effect = this.effect;
				effect.items.clear();
				effect.items.addAll(chain);

				// Remember where each selected piece starts falling from.
				for (int i = 0; i < effect.items.size(); i++) {
					BaseSprite sprite = (PopcornSprite) effect.items.get(i);
					// offsets is indexed in parallel with items and must have room for the whole
					// chain.
					effect.offsets[i] = sprite.y;
				}

				effect.elapsed = 0.0F;
				GameState.effects.musicTrack.play(0.4F);
				this.start();
				selected = true;
			} else {
				selected = false;
			}
		} else {
			selected = false;
		}

		if (selected) {
			if (GameState.mode == 0) {
				PlayingScreen board = GameState.board;
				ArrayList<PopcornSprite> chain = this.chain;
				Objects.requireNonNull(board);
				int size = chain.size();
				// size is at least 2 here. A chain of 5, for example, reads totals[4], so the
				// table needs an entry for the longest chain that is possible.
				int score = Scores.totals[size - 1];
				Delayed panel = GameState.board.delayed;
				Objects.requireNonNull(panel);
				String message = GameUtil.format(GameUtil.getResourceString(R.string.MESSAGE_CLASSIC_SCORE), size, score);
				Label label = panel.label;
				label.text = message;
				label.refresh();
				panel.source.start();
				// Reached only in mode 0, after the score text has been set and its panel started.
				board.boardSettings.reset();
			}
		} else {
			// A rejected tap also resets the rules selector, which leaves no half-made selection
			// behind.
			this.active = false;
			this.chain.clear();
			GameState.rules.selector.reset();
		}
	}

	public void selectSingle(int row, int col) {
		this.chain.clear();
		PopcornSprite cell = GameState.tiles.cells[row][col];
		cell.setSelected(true);
		this.chain.add(cell);
		Drop effect = this.effect;
		effect.items.clear();
		effect.items.add(cell);
		// A single piece uses only the first offset slot.
		effect.offsets[0] = cell.y;
		effect.elapsed = 0.0F;
		GameState.effects.musicTrack.play(0.4F);
		this.start();
	}

	public ArrayList<PopcornSprite> chain;
	public boolean active;
	public Drop effect;
}
