package com.ecogame.popcorn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.board.Board;
import app.board.GameScene;
import app.board.GameState;
import app.board.PlayingScreen;
import app.board.PopcornSprite;

import java.util.Arrays;

import org.junit.Test;

/** Break, colour and clear on a known box, each undone by the start button; cancel and an empty tool. */
public class ClassicToolsTest extends GameHost {
	@Test
	public void eachToolChangesTheBoardAndUndoPutsItBack() {
		PlayingScreen game = startClassic(0);
		GameScene scene = GameState.stats;
		Board board = GameState.tiles;
		paint(9, 8, 9, 9);
		int[] start = colours();

		// moveButton opens the break tool, menuButton the colour tool and timeButton the clear
		// tool.
		tapButton(scene.moveButton);
		// Box (0,5) has colour (0 + 5) % 3 = 2; the box above it has (1 + 5) % 3 = 0.
		tapCell(0, 5);
		tapButton(game.breakTool2.confirmButton);
		settle();
		// The box above fell into the broken one's place.
		assertEquals(0, board.getCell(0, 5).frameIndex);
		assertFalse(board.getCell(9, 5).idle);
		// The label counts uses left: 1 before, 0 after the use and 1 again after the undo.
		assertEquals("0", scene.moveButton.label.text);
		undo(start);
		assertEquals("1", scene.moveButton.label.text);

		tapButton(scene.menuButton);
		tapCell(0, 5);
		// Easy offers four colours less the box's own.
		assertEquals(3, game.colorTool.count);
		// Colour 2, the box's own, is left out, so the first choice is colour 0.
		tapButton(game.colorTool.shadows[0]);
		assertEquals(0, board.getCell(0, 5).frameIndex);
		assertEquals(0, game.colorTool.score);
		undo(start);
		assertEquals(1, game.colorTool.score);

		tapButton(scene.timeButton);
		tapButton(game.clearTool.confirmButton);
		int[] shuffled = colours();
		assertFalse(Arrays.equals(start, shuffled));
		// A clear reorders the boxes: the colour counts stay the same while the places change.
		assertArrayEquals(histogram(start), histogram(shuffled));
		assertEquals(0, game.clearTool.score);
		undo(start);
		assertEquals(1, game.clearTool.score);
	}

	@Test
	public void cancelAndAnEmptyToolLeaveTheBoard() {
		PlayingScreen game = startClassic(0);
		GameScene scene = GameState.stats;
		int[] start = colours();
		tapButton(scene.moveButton);
		tapCell(0, 5);
		tapButton(game.breakTool2.cancelButton);
		settle();
		assertArrayEquals(start, colours());
		assertEquals(1, game.breakTool2.score);
		assertFalse(game.breakTool2.visible);
		// The mark's flag is inverted: true hides it.
		assertTrue(game.breakTool2.panel.visible);
		assertFalse(game.hintPanel.hasPending);

		// With no uses left, the tool does not open and the count stays at 0.
		game.clearTool.setCount(0);
		tapButton(scene.timeButton);
		assertFalse(game.clearTool.visible);
		assertEquals(0, game.clearTool.score);
	}

	/** The start button, once the game runs, undoes the last move. */
	private void undo(int[] start) {
		tapButton(GameState.stats.restartButton);
		assertArrayEquals(start, colours());
	}

	/** Each box's colour, or -1 where the box is gone. */
	private static int[] colours() {
		int[] out = new int[100];
		for (int i = 0; i < 100; i++) {
			PopcornSprite box = GameState.tiles.getCell(i / 10, i % 10);
			out[i] = box.idle ? box.frameIndex : -1;
		}
		return out;
	}

	private static int[] histogram(int[] colours) {
		int[] out = new int[6];
		for (int c : colours) {
			// c + 1, so a gone box (-1) counts in slot 0; six slots cover -1 to 4.
			out[c + 1]++;
		}
		return out;
	}
}
