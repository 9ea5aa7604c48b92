package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.board.GameState;
import app.board.PlayingScreen;
import app.board.PopcornSprite;
import app.support.BitmapHelper;

import org.junit.Test;

/** A board left alone shows one group pulsing, unless the Suggestion option is off. */
public class HintTest extends GameHost {
	@Test
	public void anIdleBoardPulsesItsOneGroup() {
		PlayingScreen game = startClassic(0);
		paint(4, 4, 4, 5);
		// A pick starts the idle time anew.
		tapCell(4, 4);
		PopcornSprite box = GameState.tiles.getCell(4, 5);
		// A scale below 0.95 shows the group pulsing; the wait covers the idle time.
		waitFor(() -> box.normalSprite.scale < 0.95f);
		assertTrue(game.boardSettings.active);
		assertEquals(2, game.boardSettings.entries.size());
		assertTrue(game.boardSettings.entries.contains(box));
		assertTrue(box.normalSprite.scale < 0.95f);
		// A box outside the group keeps its full scale.
		assertEquals(1f, GameState.tiles.getCell(4, 6).normalSprite.scale, 0f);
	}

	@Test
	public void noHintWithTheSuggestionOptionOff() {
		// 2 turns Suggestion off, the value the menu stores for an unchecked box.
		BitmapHelper.putIntPref("PREF_SUGGESTION", 2);
		PlayingScreen game = startClassic(0);
		frames(50);
		// The idle time never runs, so the hint never comes.
		assertEquals(0f, game.boardSettings.scrollTime, 0f);
		assertFalse(game.boardSettings.active);
	}
}
