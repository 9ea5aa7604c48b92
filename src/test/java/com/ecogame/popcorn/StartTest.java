package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;

import app.board.GameState;
import app.board.MainMenuScreen;
import app.support.Sprite;

import org.junit.Test;

/** MA starts, runs the loop and shows the main menu with its Classic and Puzzle buttons. */
public class StartTest extends GameHost {
	@Test
	public void startShowsTheMainMenu() throws Exception {
		frames(20);
		assertEquals(1, GameState.saveSlot.stage);
		MainMenuScreen menu = GameState.saveSlot.shopPanel;
		// The main menu also serves as soundState.
		assertSame(menu, GameState.saveSlot.soundState);
		assertPlate(menu.classicButton);
		assertPlate(menu.puzzleButton);
		assertNotNull(GameState.assets.banner.adView);
		savePng("main-menu");
	}

	/** The button plate's colour stands in the frame at the button's left edge. */
	private void assertPlate(Sprite button) {
		// Eight pixels in from the left edge, x - width/2, at y.
		int pixel = frame.getPixel((int) (button.x - button.width / 2 + 8), (int) button.y);
		// ORing in 0xff000000 forces full alpha, so only the RGB is compared.
		assertEquals(Color.rgb(0xe9, 0x45, 0x60), pixel | 0xff000000);
	}
}
