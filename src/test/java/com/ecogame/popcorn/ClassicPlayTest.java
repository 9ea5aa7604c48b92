package com.ecogame.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.board.Board;
import app.board.GameState;
import app.board.HighScoreScreen;
import app.board.PlayingScreen;
import app.support.GameUtil;

import java.util.Random;

import org.junit.Test;

/** A classic game from the main menu; the selection, drop, column and level-end rules. */
public class ClassicPlayTest extends GameHost {
	@Test
	public void aGroupTappedTwicePopsAndScores() {
		PlayingScreen game = startClassic(0);
		// The top-right pair leaves a move after the pop, so the level does not end.
		paint(0, 0, 1, 0, 9, 8, 9, 9);
		Board board = GameState.tiles;
		tapCell(1, 0);
		assertEquals(2, game.selector.chain.size());
		assertEquals("2 boxes, 6 points", game.delayed.label.text);
		settle();
		tapCell(0, 0);
		settle();
		// Easy pays 2 and 4 for the first and second box; the boxes above fall into their place.
		assertEquals(6, game.progress);
		// Rows 2 and 3 of column 0, colours (2 + 0) % 3 = 2 and (3 + 0) % 3 = 0, fell to rows 0
		// and 1.
		assertEquals(2, board.getCell(0, 0).frameIndex);
		assertEquals(0, board.getCell(1, 0).frameIndex);
		assertEquals(board.yCoords[0], board.getCell(0, 0).y, 0.5f);
		// Column 0 lost two boxes, so row 7 is now its top and rows 8 and 9 are empty.
		assertTrue(board.getCell(7, 0).idle);
		assertFalse(board.getCell(8, 0).idle);
	}

	@Test
	public void aLoneOrGoneBoxDoesNotSelect() {
		PlayingScreen game = startClassic(0);
		paint(0, 0, 1, 0);
		GameState.tiles.getCell(0, 0).hide();
		// Its one match is gone, so the box stands alone.
		tapCell(1, 0);
		assertFalse(game.selector.active);
		tapCell(0, 0);
		assertFalse(game.selector.active);
		assertEquals(0, game.selector.chain.size());
	}

	@Test
	public void boxesFallAndEmptyColumnsClose() {
		PlayingScreen game = startClassic(0);
		// All of column 0 plus rows 0 and 1 of column 1 form one group of 12 boxes.
		paint(0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0, 8, 0, 9, 0, 0, 1, 1, 1, 9, 8, 9, 9);
		pop(0, 0);
		Board board = GameState.tiles;
		// Column 1 fell by two boxes, then moved into the emptied column 0; the rest moved left.
		assertEquals(0, board.getCell(0, 0).frameIndex);
		// Row 0 holds old column 1, row 2: (2 + 1) % 3 = 0. Row 1 holds old row 3: (3 + 1) % 3 =
		// 1.
		assertEquals(1, board.getCell(1, 0).frameIndex);
		assertTrue(board.getCell(7, 0).idle);
		assertFalse(board.getCell(8, 0).idle);
		// (5, 1) was column 2: (5 + 2) % 3 = 1. (9, 8) holds the painted 4 from column 9.
		assertEquals(1, board.getCell(5, 1).frameIndex);
		assertEquals(4, board.getCell(9, 8).frameIndex);
		assertFalse(board.getCell(0, 9).idle);
		assertEquals(board.xCoords[0], board.getCell(0, 0).x, 0.5f);
	}

	@Test
	public void aLevelEndsWithTheNextLevelOnTargetElseGameOver() {
		PlayingScreen game = startClassic(0);
		assertEquals(700, game.target);
		// Two boxes left after the last pair pay 1000 - 190 - 170 = 640, which just reaches the target.
		game.progress = 700 - 6 - 640;
		lastPair(game);
		assertEquals(1, game.level);
		assertEquals(700, game.progress);
		assertEquals(2200, game.target);
		lastPair(game);
		// 700 carried over, plus 6 for the pair and 640 for the two left over, makes 1346, short
		// of 2200.
		waitFor(() -> GameState.saveSlot.stage == 5);
		assertEquals(5, GameState.saveSlot.stage);
		assertEquals(1346, HighScoreScreen.getInstance().lastScore);
	}

	/** Leaves one pair and two lone boxes on the board, pops the pair and lets the level end run. */
	private void lastPair(PlayingScreen game) {
		paint(0, 0, 1, 0);
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 10; c++) {
				// Keeps only (0,0), (1,0), (0,1) and (0,2): the colour-4 pair and the lone colours
				// 1 and 2 beside it.
				if (r > 1 || c > 2 || r == 1 && c > 0) {
					GameState.tiles.getCell(r, c).hide();
				}
			}
		}
		int level = game.level;
		pop(0, 0);
		// Either the level rises or the game ends; waitLong leaves time for the end animations.
		waitLong(() -> game.level != level || GameState.saveSlot.stage == 5);
		// The level is raised before the next board is made: lets the loop finish that frame.
		loopFrames(2);
		settle();
	}

	/** A Hard shuffle where no single pop grows the largest group (5) by three, but two pops in a row do. */
	private static final String TWO_MOVES =
			"3443442321/4024244424/4430230120/1043430344/1332413023/3042321143/1204400114/1013400420/4244101214/4214222323/";

	@Test
	public void aShuffleThatTwoPopsImproveIsKept() throws Exception {
		PlayingScreen game = startClassic(2);
		// The loop stops, so this thread alone starts the level; the shuffle draws TWO_MOVES.
		stop();
		GameUtil.random = new Random(7) {
			int next;

			@Override
			public int nextInt(int bound) {
				// Only the first 100 draws with bound 5 come from TWO_MOVES; any other draw stays
				// random.
				if (bound != 5 || next >= 100) {
					return super.nextInt(bound);
				}
				int i = next++;
				// Draw i fills row i / 10, column i % 10. The string lists the top row first in
				// 11-char lines, so draw 0 reads char 99.
				return TWO_MOVES.charAt((9 - i / 10) * 11 + i % 10) - '0';
			}
		};
		// Of the dump, 99 chars are the nine upper rows with their slashes; the bottom row is left
		// out.
		game.startLevel();
		// The shuffle stays; only then are two boxes of the bottom row recoloured.
		assertEquals(TWO_MOVES.substring(0, 99), dump(GameState.tiles).substring(0, 99));
	}
}
