/*
 * Drives the difficulty screen from the main menu, first for Puzzle and then for Classic, and
 * checks which radio shows the on image after each tap. It also checks that OK stores Puzzle's
 * choice under level_p and Classic's under level_c, and that a stored Classic value of 1 opens
 * with Hard lit. Every tap first waits on saveSlot.stage, because a button only answers once its
 * screen has come up.
 */
package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.board.DifficultyScreen;
import app.board.GameState;
import app.support.BitmapHelper;
import app.support.Sprite;

import org.junit.Test;

/** Classic or Puzzle with no save opens the difficulty screen; the choice is kept per mode. */
public class DifficultyTest extends GameHost {
	@Test
	public void eachModeKeepsItsOwnChoiceAndOkStartsIt() {
		// launch ran only ten frames, so the main menu (stage 1) may not be up yet.
		waitFor(() -> GameState.saveSlot.stage == 1);
		tapButton(GameState.saveSlot.shopPanel.puzzleButton);
		waitFor(() -> GameState.saveSlot.stage == 2);
		// The same DifficultyScreen object comes back when Classic is picked later, so this
		// reference is reused from that point on.
		DifficultyScreen screen = GameState.saveSlot.logPanel;
		// Puzzle offers three rows and starts on Easy.
		assertFalse(screen.mediumButton.visible);
		assertLit(screen, screen.easyButton);
		tapButton(screen.mediumButton);
		assertLit(screen, screen.mediumButton);
		tapButton(screen.okButton);
		// OK on Puzzle leads to stage 4, where dialogPanel's back button returns to the main menu.
		waitFor(() -> GameState.saveSlot.stage == 4);
		assertEquals(4, GameState.saveSlot.stage);
		tapButton(GameState.saveSlot.dialogPanel.backButton);
		waitFor(() -> GameState.saveSlot.stage == 1);

		tapButton(GameState.saveSlot.shopPanel.classicButton);
		waitFor(() -> GameState.saveSlot.stage == 2);
		// Classic has no Medium and starts on Hard, whatever Puzzle chose.
		assertTrue(screen.mediumButton.visible);
		assertLit(screen, screen.hardButton);
		tapButton(screen.easyButton);
		assertLit(screen, screen.easyButton);
		tapButton(screen.okButton);
		waitFor(() -> GameState.saveSlot.stage == 6);
		assertEquals(6, GameState.saveSlot.stage);
		// Puzzle's Medium is stored as 1 and Classic's Easy as 0 under separate keys, so the
		// second choice did not overwrite the first.
		assertEquals(1, BitmapHelper.prefs.getInt("level_p", -1));
		assertEquals(0, BitmapHelper.prefs.getInt("level_c", -1));
		// Easy fills the board with three colours.
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				// frameIndex 0, 1 and 2 are the only colours that pass.
				assertTrue(GameState.tiles.getCell(r, c).frameIndex < 3);
			}
		}
	}

	@Test
	public void aStoredMediumOpensClassicOnHard() {
		// Stored before the main menu shows, so Classic reads 1 when it opens; difficulty then
		// comes out as 2.
		BitmapHelper.putIntPref("level_c", 1);
		waitFor(() -> GameState.saveSlot.stage == 1);
		tapButton(GameState.saveSlot.shopPanel.classicButton);
		waitFor(() -> GameState.saveSlot.stage == 2);
		DifficultyScreen screen = GameState.saveSlot.logPanel;
		assertEquals(2, GameState.difficulty);
		assertLit(screen, screen.hardButton);
	}

	/** The given radio alone shows the "on" image. */
	private static void assertLit(DifficultyScreen screen, Sprite lit) {
		// Compares bitmaps by identity, not by pixels.
		Bitmap on = screen.layout.radioOnSprite.bitmap;
		for (Sprite radio : new Sprite[] {screen.easyButton, screen.mediumButton, screen.hardButton}) {
			if (radio == lit) {
				assertSame(on, radio.image.bitmap);
			} else {
				assertTrue(radio.image.bitmap != on);
			}
		}
	}
}
