package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.board.Animation;
import app.board.Board;
import app.board.LevelCell;
import app.board.GameController;
import app.board.GameState;
import app.board.LevelScene;
import app.support.BitmapHelper;
import app.util.ResourceHelper;

import org.junit.Before;
import org.junit.Test;

/** Level select, a puzzle level cleared or failed, and the next level unlocked. */
public class PuzzleTest extends GameHost {
	/** Level 1 (assets/levels.txt), top row first. */
	private static final String LEVEL_1 = "01212/01212/21010/20210/20202/";
	/**
	 * Moves are (row, col) with row 0 the bottom row; a cell recurs after other boxes have shifted
	 * into it.
	 */
	private static final int[][] SOLUTION = {{1, 4}, {3, 0}, {0, 1}, {0, 0}, {0, 0}, {0, 2}, {0, 0}, {0, 0}, {0, 0}, {0, 0}};
	/** Leaves boxes that cannot pair on level 1. */
	private static final int[][] FAILING = {{0, 2}, {1, 2}, {0, 0}, {0, 0}, {0, 0}, {3, 0}, {1, 0}};

	/** Only level 1 open on Easy (the first run stores 50 open levels). */
	@Before
	public void lockAllButTheFirst() {
		// The value is the index of the last open level: 0 leaves only level 1, and clearing level
		// 1 stores 1.
		BitmapHelper.putIntPref(ResourceHelper.buildKeyFour(1, 0), 0);
	}

	@Test
	public void clearingLevelOneMarksItAndOpensLevelTwo() {
		LevelScene levels = openLevelSelect();
		// 25 levels a page, so page 2 starts at 26.
		assertEquals("1/8", levels.pageLabel.text);
		// open is false for the playable level 1 and true for the locked levels.
		assertFalse(levels.cells[0].open);
		assertTrue(levels.cells[1].open);
		assertTrue(levels.cells[24].open);
		assertFalse(levels.cells[0].marked);
		tapButton(levels.nextButton);
		assertEquals("2/8", levels.pageLabel.text);
		assertEquals("26", levels.cells[0].topLabel.text);
		tapButton(levels.prevButton);
		assertEquals("1/8", levels.pageLabel.text);
		// A locked level does not start.
		tapLevelCell(levels.cells[1]);
		frames(10);
		assertEquals(4, GameState.saveSlot.stage);

		GameController game = openLevel(levels.cells[0]);
		assertEquals(LEVEL_1, dump(game.board));
		assertEquals(0, game.goal);
		for (int[] rc : SOLUTION) {
			pop(game.board, rc[0], rc[1]);
		}
		// level counts from 0: clearing level 1 moves it to 1.
		waitLong(() -> game.level == 1);
		assertEquals(1, game.level);
		// Level 1 is marked cleared on Easy, and level 2 is opened.
		assertEquals(1, BitmapHelper.prefs.getInt(ResourceHelper.buildKeyFive(1, 0, 0), -1));
		assertEquals(1, BitmapHelper.prefs.getInt(ResourceHelper.buildKeyFour(1, 0), -1));

		// Back to level select as a player goes: home, New Game, Yes.
		tapButton(GameState.ui.homeButton);
		waitFor(() -> GameState.saveSlot.stage == 3);
		tapButton(GameState.saveSlot.menuPanel.playButton);
		answer(true);
		waitFor(() -> GameState.saveSlot.stage == 4);
		assertTrue(levels.cells[0].marked);
		// Level 2 is now playable and level 3 is locked.
		assertFalse(levels.cells[1].open);
		assertTrue(levels.cells[2].open);
	}

	@Test
	public void undoThenAFailedLevelReplaysTheSameBoardAndSkipOpensTheNext() {
		GameController game = openLevel(openLevelSelect().cells[0]);
		String start = dump(game.board);
		pop(game.board, 0, 2);
		assertFalse(start.equals(dump(game.board)));
		tapButton(GameState.ui.menuButton);
		// menuButton undid the pop.
		assertEquals(start, dump(game.board));

		Animation fail = failLevel(game);
		// buttonB replays the level: same level, same board, no cleared mark.
		tapButton(fail.buttonB);
		idle(game);
		assertEquals(0, game.level);
		assertEquals(start, dump(game.board));
		assertFalse(BitmapHelper.hasKey(ResourceHelper.buildKeyFive(1, 0, 0)));

		// The panel from the first failure is tapped again, so the sequence must hand out the same
		// object.
		failLevel(game);
		// buttonA skips to level 2 without marking level 1 cleared.
		tapButton(fail.buttonA);
		idle(game);
		assertEquals(1, game.level);
		assertEquals(1, ResourceHelper.storedVersion);
		assertFalse(BitmapHelper.hasKey(ResourceHelper.buildKeyFive(1, 0, 0)));
	}

	/** Plays the failing moves and waits until the fail panel offers its buttons. */
	private Animation failLevel(GameController game) {
		for (int[] rc : FAILING) {
			pop(game.board, rc[0], rc[1]);
		}
		Animation fail = game.sequence.firstPhase;
		waitLong(() -> fail.phase == 4);
		assertTrue(game.sequence.running);
		assertFalse(game.sequence.secondStage);
		return fail;
	}

	/** Puzzle on the main menu, then OK on Easy. */
	private LevelScene openLevelSelect() {
		waitFor(() -> GameState.saveSlot.stage == 1);
		tapButton(GameState.saveSlot.shopPanel.puzzleButton);
		waitFor(() -> GameState.saveSlot.stage == 2);
		tapButton(GameState.saveSlot.logPanel.okButton);
		waitFor(() -> GameState.saveSlot.stage == 4);
		return GameState.saveSlot.dialogPanel;
	}

	private GameController openLevel(LevelCell cell) {
		tapLevelCell(cell);
		waitFor(() -> GameState.saveSlot.stage == 6);
		assertEquals(6, GameState.saveSlot.stage);
		GameController game = GameState.controller;
		idle(game);
		return game;
	}

	private void tapLevelCell(LevelCell cell) {
		tap(cell.x, cell.y);
	}

	/** Taps the box twice, as a player picks a group and pops it, and waits until it has fallen. */
	private void pop(Board board, int row, int col) {
		tap(board.xCoords[col], board.yCoords[row]);
		idle(GameState.controller);
		tap(board.xCoords[col], board.yCoords[row]);
		idle(GameState.controller);
	}

	private void idle(GameController game) {
		waitFor(() -> !game.isBusy());
	}
}
