/*
 * Plays a classic and a puzzle game, leaves through the in-game menu's Exit, and picks the same
 * mode again on the main menu. Yes on the continue dialog must bring back the board, score, level,
 * target, difficulty and tool counts. No leads to the difficulty screen and a fresh game. Two
 * tests write a save file by hand, with 99 rows and 99 columns and cut short by two bytes. They
 * check that loading still gives a 10 by 10 board and keeps the values written before the counts.
 * leaveToMainMenu is the exit path the tests share, and writeCutShort builds the short files.
 */
package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.board.GameController;
import app.board.GameState;
import app.board.PlayingScreen;
import app.support.BitmapHelper;
import app.util.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/** Leaving a game saves it; choosing its mode again offers to continue it. */
public class SaveTest extends GameHost {
	@Test
	public void aClassicGameContinuesWithYesAndStartsAnewWithNo() {
		PlayingScreen game = startClassic(0);
		// Level, target and tools are moved off their start values, so a load that dropped any
		// field would fail below; updateTarget follows setLevel so the target matches level 2.
		game.setLevel(2);
		game.updateTarget();
		game.breakTool2.setCount(3);
		game.clearTool.setCount(2);
		game.colorTool.setLives(4);
		paint(0, 0, 1, 0);
		// The pop makes progress above zero and the board differ from a fresh one.
		pop(0, 0);
		String board = dump(GameState.tiles);
		int progress = game.progress;
		int target = game.target;
		assertTrue(progress > 0);

		leaveToMainMenu();
		tapButton(GameState.saveSlot.shopPanel.classicButton);
		// The save from leaving makes a continue dialog appear; Yes loads it.
		answer(true);
		waitFor(() -> GameState.saveSlot.stage == 6);
		assertEquals(6, GameState.saveSlot.stage);
		PlayingScreen loaded = GameState.board;
		assertEquals(board, dump(GameState.tiles));
		assertEquals(progress, loaded.progress);
		assertEquals(2, loaded.level);
		assertEquals(target, loaded.target);
		// 0 is the Easy that startClassic(0) chose.
		assertEquals(0, GameState.difficulty);
		assertEquals(3, loaded.breakTool2.score);
		assertEquals(2, loaded.clearTool.score);
		// The count set through setLives(4) reads back as score 4.
		assertEquals(4, loaded.colorTool.score);
		// The continued game waits for the start button.
		assertFalse(loaded.isStarted());
		tapButton(GameState.stats.restartButton);
		assertTrue(loaded.isStarted());

		leaveToMainMenu();
		tapButton(GameState.saveSlot.shopPanel.classicButton);
		// No discards the save and goes to the difficulty screen (stage 2) rather than the game.
		answer(false);
		waitFor(() -> GameState.saveSlot.stage == 2);
		assertEquals(2, GameState.saveSlot.stage);
		tapButton(GameState.saveSlot.logPanel.okButton);
		waitFor(() -> GameState.saveSlot.stage == 6);
		assertEquals(0, GameState.board.progress);
		assertEquals(0, GameState.board.level);
		// A fresh game's break tool is back at 1, not the 3 set above.
		assertEquals(1, GameState.board.breakTool2.score);
		assertFalse(board.equals(dump(GameState.tiles)));
	}

	@Test
	public void aPuzzleLevelContinuesWithYes() {
		waitFor(() -> GameState.saveSlot.stage == 1);
		tapButton(GameState.saveSlot.shopPanel.puzzleButton);
		waitFor(() -> GameState.saveSlot.stage == 2);
		// Hard is picked here, so the 2 checked after loading can only have come from this choice.
		tapButton(GameState.saveSlot.logPanel.hardButton);
		tapButton(GameState.saveSlot.logPanel.okButton);
		waitFor(() -> GameState.saveSlot.stage == 4);
		// cells[1] is the second level.
		tap(GameState.saveSlot.dialogPanel.cells[1].x, GameState.saveSlot.dialogPanel.cells[1].y);
		waitFor(() -> GameState.saveSlot.stage == 6);
		GameController game = GameState.controller;
		waitFor(() -> !game.isBusy());
		String start = dump(game.board);
		// Level 2's bottom row starts 0 2 2: pop that pair.
		for (int k = 0; k < 2; k++) {
			// At column 1 of the bottom row, the first tap selects the pair and the second pops
			// it.
			tap(game.board.xCoords[1], game.board.yCoords[0]);
			waitFor(() -> !game.isBusy());
		}
		String board = dump(game.board);
		assertFalse(board.equals(start));

		leaveToMainMenu();
		tapButton(GameState.saveSlot.shopPanel.puzzleButton);
		answer(true);
		waitFor(() -> GameState.saveSlot.stage == 6);
		assertEquals(6, GameState.saveSlot.stage);
		GameController loaded = GameState.controller;
		assertEquals(board, dump(loaded.board));
		assertEquals(0, loaded.goal);
		// The Hard chosen at the start of the test is restored.
		assertEquals(2, GameState.difficulty);
		// The level played, level 2, goes on: its Replay restarts it, its clear marks it.
		assertEquals(1, loaded.level);
	}

	@Test
	public void aTruncatedSaveWithOversizedCountsLoadsATenByTenBoard() throws Exception {
		waitFor(() -> GameState.saveSlot.stage == 1);
		// level (Easy), stage 1, progress 50, tools 1 1 1, 99 rows, 99 columns, then two cells only.
		writeCutShort("SaveClassic", 0, 1, 50, 1, 1, 1, 99, 99, 3, 4);
		tapButton(GameState.saveSlot.shopPanel.classicButton);
		answer(true);
		waitFor(() -> GameState.saveSlot.stage == 6);
		assertEquals(6, GameState.saveSlot.stage);
		// The 99 row and column counts are not used as the size; the board stays 10 by 10.
		assertEquals(10, GameState.tiles.rows);
		assertEquals(10, GameState.tiles.cols);
		// The values written before the counts survive: level reads 1 and progress 50.
		assertEquals(1, GameState.board.level);
		assertEquals(50, GameState.board.progress);
		// The first cell value, 3, is read whole; the second, 4, is the int cut short.
		assertEquals(3, GameState.tiles.getCell(0, 0).frameIndex);
	}

	@Test
	public void aTruncatedPuzzleSaveWithOversizedCountsLoadsATenByTenBoard() throws Exception {
		waitFor(() -> GameState.saveSlot.stage == 1);
		// Easy's current level is 1; the save holds Easy (0), goal 3, 99 rows, 99 columns, then two cells only.
		BitmapHelper.putIntPref(ResourceHelper.buildKeyThree(1, 0), 1);
		writeCutShort("SavePuzzle", 0, 3, 99, 99, 3, 4);
		tapButton(GameState.saveSlot.shopPanel.puzzleButton);
		answer(true);
		waitFor(() -> GameState.saveSlot.stage == 6);
		assertEquals(6, GameState.saveSlot.stage);
		assertEquals(10, GameState.tiles.rows);
		assertEquals(10, GameState.tiles.cols);
		assertEquals(1, GameState.controller.level);
		assertEquals(3, GameState.controller.goal);
		assertEquals(3, GameState.tiles.getCell(0, 0).frameIndex);
	}

	/** Writes the values as a save file whose last int is cut short by two bytes. */
	private void writeCutShort(String name, int... values) throws Exception {
		// Four bytes per value, little-endian.
		ByteBuffer data = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int value : values) {
			data.putInt(value);
		}
		try (FileOutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null), name))) {
			// Dropping the last two bytes cuts the final int in half; ten values give 38 of 40
			// bytes.
			out.write(data.array(), 0, values.length * 4 - 2);
		}
	}

	/** Home (which saves), then Exit and Yes in the in-game menu. */
	private void leaveToMainMenu() {
		tapButton(GameState.screen.homeButton);
		waitFor(() -> GameState.saveSlot.stage == 3);
		// A dialog opens at most once in three seconds.
		waitFor(() -> !GameState.screenFlow.shown);
		// musicButton is Exit in the in-game menu, and Yes returns to the main menu (stage 1).
		tapButton(GameState.saveSlot.menuPanel.musicButton);
		answer(true);
		waitFor(() -> GameState.saveSlot.stage == 1);
		assertEquals(1, GameState.saveSlot.stage);
	}
}
