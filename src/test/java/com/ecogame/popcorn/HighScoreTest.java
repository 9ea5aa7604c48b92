package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.board.GameState;
import app.board.HighScoreScreen;
import app.board.PlayingScreen;
import app.support.BitmapHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A game over with a score above the tenth asks for a name; the table is stored and redrawn. */
public class HighScoreTest extends GameHost {
	@Test
	public void aHighScoreIsNamedStoredAndShown() {
		gameOver(22000);
		// The name dialog opens some time after game over, so the test waits for it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		EditText name = GameState.highScoreAlert.nameInput;
		assertEquals("Player", name.getText().toString());
		// The name keeps 14 characters.
		name.setText("Zed the Great Player");
		// Yes stores the name cut to its first 14 characters: the 20-character name becomes "Zed
		// the Great " with its trailing space.
		answer(true);
		HighScoreScreen table = GameState.saveSlot.iconPanel;
		// 22000 ranks seventh, below 25000; 20000 (Grace) and the rest move down one row.
		assertEquals("Zed the Great ", table.nameLabels[6].text);
		assertEquals("22000", table.scoreLabels[6].text);
		assertEquals("Grace", table.nameLabels[7].text);
		assertEquals("20000", table.scoreLabels[7].text);
		assertEquals("Zed the Great ", BitmapHelper.prefs.getString("highscore_name_6", null));
		assertEquals(22000, BitmapHelper.prefs.getInt("highscore_score_6", -1));
		assertEquals("Grace", BitmapHelper.prefs.getString("highscore_name_7", null));
		// The old ninth row, 10000, is now tenth, and the old tenth row (Judy's 5000, as the other
		// test shows) has dropped out.
		assertEquals(10000, BitmapHelper.prefs.getInt("highscore_score_9", -1));
		assertEquals(25000, BitmapHelper.prefs.getInt("highscore_score_5", -1));
		// OK after a new high score starts a new game.
		tapButton(table.primaryButton);
		waitFor(() -> GameState.saveSlot.stage == 6);
		assertEquals(6, GameState.saveSlot.stage);
		assertEquals(0, GameState.board.progress);
	}

	@Test
	public void aScoreNotAboveTheTenthOpensNoDialog() {
		gameOver(5000);
		frames(20);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		HighScoreScreen table = GameState.saveSlot.iconPanel;
		assertEquals("Your score:5000", table.statusText.text);
		// "Your score" shows and the update button stays hidden (visible means hidden).
		assertFalse(table.statusText.visible);
		assertTrue(table.secondaryButton.visible);
		assertEquals("Judy", table.nameLabels[9].text);
		assertEquals(5000, BitmapHelper.prefs.getInt("highscore_score_9", -1));
	}

	/**
	 * Plays a classic game on Easy to its end with the given score: the last pair (6 points) leaves
	 * two boxes (640 bonus), short of the level's target.
	 */
	private void gameOver(int score) {
		PlayingScreen game = startClassic(0);
		// The pair scores 6 and the two boxes left give 640, so 646 is added and the end score is
		// exactly score: 22000 starts from 21354.
		game.progress = score - 646;
		// One above the end score, so the level is missed and the game ends.
		game.target = score + 1;
		paint(0, 0, 1, 0);
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				// Keeps only (0,0), (0,1), (0,2) and (1,0); popping the painted pair (0,0)-(1,0)
				// leaves the two boxes of the bonus.
				if (r > 1 || c > 2 || r == 1 && c > 0) {
					GameState.tiles.getCell(r, c).hide();
				}
			}
		}
		pop(0, 0);
		waitLong(() -> GameState.saveSlot.stage == 5);
		assertEquals(5, GameState.saveSlot.stage);
		assertEquals(score, HighScoreScreen.getInstance().lastScore);
	}
}
