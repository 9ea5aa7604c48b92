package app.board;

import app.support.ActionQueue;
import app.support.BitmapHelper;
import app.util.ResourceHelper;

import data.Levels;

import java.util.ArrayList;

/**
 * The puzzle rules: the board parts of GameRules playing one level of the level data toward its
 * goal, with the intro, the undo snapshot, the clear and fail panels and the HUD buttons.
 */
public class GameController extends GameRules {
    /**
     * The most boxes that may remain when no pair is left.
     */
    public int goal;
    public ActionQueue countdown;
    public Sequence sequence;
    public PairHolder pair;

    public void setRows(int goal) {
        this.goal = goal;
    }

    /**
     * Lays the level's cells on the board and takes its goal. The level is stored as the current
     * one, so the level select opens on its page.
     */
    @Override
    public void setLevel(int level) {
        super.setLevel(level);
        GameState.levelCount = level;
        BitmapHelper.putIntPref(ResourceHelper.buildKeyThree(GameState.mode, GameState.difficulty), level);
        Levels levels = Levels.instance;
        // The goal comes from the same level index as the cells, so the end check compares against
        // this level.
        setRows(levels.goals[level]);
        Board board = this.board;
        // Resized before the cells are filled, so the loops below walk this level's own rows and
        // columns.
        board.resize(levels.rows[level], levels.columns[level]);
        for (int row = 0; row < board.rows; row++) {
            for (int col = 0; col < board.cols; col++)
                ResourceHelper.setCellState(board.getCell(row, col), levels.cells[level][row][col]);
        }
        // Runs after the new cells are laid, so the deselect pass walks the new board.
        resetBoard();
        this.hud.reset();
        this.countdown.start();
    }

    /**
     * Keeps the cells before each pop, so undo can put them back.
     */
    @Override
    public void showMatches(ArrayList<PopcornSprite> cells) {
        this.hintPanel.readCells();
        this.hintPanel.hasPending = true;
        super.showMatches(cells);
    }

    /**
     * Once nothing moves any more, checks what the last move left.
     */
    public void updateStage() {
        if (!isBusy())
            checkLevelFailed();
    }

    /**
     * Runs when a move has settled. With no pair left the level ends: at most goal boxes left
     * clears it, marks it completed and unlocks the next level; otherwise it failed.
     */
    @Override
    public void checkLevelFailed() {
        ToggleState toggle = this.hud;
        if (toggle.pending || BoardUtils.hasMatchingPair())
            return;
        // Set before any phase starts, so a later settle returns at once and a level ends only
        // once.
        toggle.pending = true;
        Sequence sequence = this.sequence;
        // With a goal of 5, four boxes left clears the level and six fail it.
        sequence.secondStage = BoardUtils.countActive() <= this.goal;
        if (sequence.secondStage) {
            BitmapHelper.putIntPref(ResourceHelper.buildKeyFive(GameState.mode, GameState.difficulty, this.level), 1);
            int next = this.level + 1;
            // Only ever raises the stored unlock, so replaying an earlier level never lowers it.
            if (next > ResourceHelper.storedVersion) {
                ResourceHelper.storedVersion = next;
                BitmapHelper.putIntPref(ResourceHelper.buildKeyFour(GameState.mode, GameState.difficulty), next);
            }
            sequence.secondPhase.start();
        } else {
            sequence.firstPhase.start();
        }
        sequence.start();
    }
}
