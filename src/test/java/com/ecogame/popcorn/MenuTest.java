/*
 * Opens the in-game menu from a running Easy classic game and checks its three check boxes, the
 * prefs they store and the sound flag. It then answers the New Game and Exit dialogs with Yes in
 * one test and No in the other. openMenu returns only once screenFlow.shown is false, so a dialog
 * button is tapped after that point. alive counts the boxes still on the board, which shows
 * whether a game was kept or made anew.
 */
package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import app.board.GameState;
import app.board.MainMenuScene;
import app.board.PlayingScreen;
import app.support.BitmapHelper;

import org.junit.Test;

/** The in-game menu, its check boxes, and the New Game and Exit dialogs. */
public class MenuTest extends GameHost {
	@Test
	public void checkBoxesAreStoredAndNewGameAndExitAnswerYes() {
		PlayingScreen game = startClassic(0);
		// Before any tap, help starts checked and shop unchecked.
		MainMenuScene menu = openMenu();
		assertSame(menu.layout.checkOnBitmap, menu.helpButton.image.bitmap);
		assertSame(menu.layout.checkOffBitmap, menu.shopButton.image.bitmap);
		// Each tap flips its own box, so all three images swap.
		tapButton(menu.helpButton);
		tapButton(menu.toggleButton);
		tapButton(menu.shopButton);
		assertSame(menu.layout.checkOffBitmap, menu.helpButton.image.bitmap);
		assertSame(menu.layout.checkOffBitmap, menu.toggleButton.image.bitmap);
		assertSame(menu.layout.checkOnBitmap, menu.shopButton.image.bitmap);
		// optionButton goes back to the game (stage 6), and the prefs checked below are read after
		// that.
		tapButton(menu.optionButton);
		waitFor(() -> GameState.saveSlot.stage == 6);
		// Unchecked boxes store 2 and checked ones store 1: help (off) maps to sound, toggle (off)
		// to suggestion, shop (on) to one touch.
		assertEquals(2, BitmapHelper.prefs.getInt("PREF_SOUND_BOOL", -1));
		assertEquals(2, BitmapHelper.prefs.getInt("PREF_SUGGESTION", -1));
		assertEquals(1, BitmapHelper.prefs.getInt("PREF_ONE_TOUCH", -1));
		assertFalse(GameState.soundOn);

		// One tap now pops the pair.
		paint(0, 0, 1, 0);
		tapCell(0, 0);
		settle();
		// Easy pays 2 + 4 = 6 for the pair.
		assertEquals(6, game.progress);
		// With rows 0 and 1 of column 0 gone, the box from row 2, painted (2 + 0) % 3 = 2, has
		// fallen to row 0.
		assertEquals(2, GameState.tiles.getCell(0, 0).frameIndex);

		openMenu();
		tapButton(menu.playButton);
		answer(true);
		waitFor(() -> GameState.saveSlot.stage == 6);
		assertEquals(6, GameState.saveSlot.stage);
		assertEquals(0, GameState.board.progress);
		assertEquals(0, GameState.board.level);
		// 100 means every box of a new board is present.
		assertEquals(100, alive());

		openMenu();
		tapButton(menu.musicButton);
		answer(true);
		waitFor(() -> GameState.saveSlot.stage == 1);
		assertEquals(1, GameState.saveSlot.stage);
	}

	@Test
	public void noKeepsTheGameAndHighScoresReturnToTheMenu() {
		PlayingScreen game = startClassic(0);
		paint(0, 0, 1, 0);
		pop(0, 0);
		MainMenuScene menu = openMenu();
		tapButton(menu.playButton);
		// No keeps the menu (stage 3); the wait below lets the Exit dialog come up after this one.
		answer(false);
		waitFor(() -> !GameState.screenFlow.shown);
		tapButton(menu.musicButton);
		answer(false);
		assertEquals(3, GameState.saveSlot.stage);

		tapButton(menu.soundButton);
		// soundButton opens the high score table (stage 5); its primaryButton returns to the menu.
		waitFor(() -> GameState.saveSlot.stage == 5);
		assertEquals(5, GameState.saveSlot.stage);
		tapButton(GameState.saveSlot.iconPanel.primaryButton);
		waitFor(() -> GameState.saveSlot.stage == 3);
		tapButton(menu.optionButton);
		waitFor(() -> GameState.saveSlot.stage == 6);
		// Same instance, so No kept the running game rather than making a new one.
		assertSame(game, GameState.board);
		assertEquals(6, game.progress);
		// 98 is 100 less the popped pair.
		assertEquals(98, alive());
	}

	/** Home in the game, then waits until the menu is up and a dialog may open. */
	private MainMenuScene openMenu() {
		tapButton(GameState.stats.homeButton);
		waitFor(() -> GameState.saveSlot.stage == 3);
		assertEquals(3, GameState.saveSlot.stage);
		waitFor(() -> !GameState.screenFlow.shown);
		return GameState.saveSlot.menuPanel;
	}

	private static int alive() {
		int count = 0;
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				// A box that is gone has idle false.
				count += GameState.tiles.getCell(r, c).idle ? 1 : 0;
			}
		}
		return count;
	}
}
