package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.board.GameState;

import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Picking a group plays its sound while Sound is on, and none while it is off. */
public class SoundTest extends GameHost {
	@Test
	public void aPickSoundsOnlyWhileSoundIsOn() {
		startClassic(0);
		paint(4, 4, 4, 5, 0, 0, 1, 0);
		// Robolectric's SoundPool shadow keeps a list of played sounds, read here by reflection.
		List<?> played = ReflectionHelpers.getField(shadowOf(GameState.effects.musicTrack.pool), "playedSounds");
		int before = played.size();
		tapCell(4, 4);
		assertEquals(before + 1, played.size());
		// Set directly, with no pref stored.
		GameState.soundOn = false;
		tapCell(0, 0);
		assertEquals(before + 1, played.size());
	}
}
