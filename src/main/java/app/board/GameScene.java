package app.board;

import android.util.Log;

import app.support.GameUtil;

/**
 * The classic game screen: the board and its HUD, the start button, the three tools with their
 * count labels (clear 2, break 3, colour 4) and the rewarded ad button (5).
 */
public class GameScene extends ItemListScreen {
    public ValueLabel timeButton;
    public ValueLabel moveButton;
    public ValueLabel menuButton;
    public ValueLabel hintButton;

    /**
     * Builds the classic level anew for the current mode; a game restarted from a save prompt
     * begins here.
     */
    public static void stateReset() {
        GameState.stageController.startLevel();
    }

    /**
     * The ad button shows while a rewarded ad is loaded.
     */
    public void setLocked(boolean locked) {
        // The button shows only while unlocked.
        this.hintButton.setVisible(!locked);
    }

    /**
     * An inactive screen keeps the rules locked until the start button is pressed.
     */
    public void setActive(boolean active) {
        // Writes the shared rules state, not a flag of this screen.
        GameState.rules.state.locked = !active;
    }

    /**
     * Snapshot for undo: the cells and score now, and which tool the move used.
     */
    private void keepUndo(PlayingScreen board, boolean clear, boolean breaking, boolean color) {
        // Taken before the tool changes the board, so undo returns to the board as it was before
        // the tool.
        BoardState state = board.hintPanel;
        state.readCells();
        state.syncMoves();
        state.pendingTimer = clear;
        state.pendingBonus = breaking;
        state.pendingFlag = color;
        state.hasPending = true;
    }

    /**
     * A tool opens only while the level is running and nothing else is open; it has to have a
     * use left.
     */
    private boolean canOpen(PlayingScreen board, ButtonPanel tool) {
        if (!board.isStarted() || board.hud.pending || board.isBusy() || board.isToolActive()) {
            return false;
        }
        // A count of zero or below keeps the tool shut and is only logged.
        if (tool.score <= 0) {
            Log.d("GameScene", "The tool has no use left.");
            return false;
        }
        return true;
    }

    @Override
    public boolean onMenuKey(int id) {
        PlayingScreen board = GameState.board;
        // Before start, id 0 finds no case in the switch and goes on to the base screen.
        if (id == 0 && GameState.rules.isStarted()) {
            // Once started, the start button undoes the last move.
            if (!board.isBusy() && !board.hud.pending) {
                board.checkPending();
            }
            return true;
        }
        // Ids 100 to 104 pick the frame id minus 100, so 103 sets frame 3.
        if (id >= 100 && id < 105) {
            ButtonBoard color = board.colorTool;
            // With no target chosen, the press is taken and nothing changes.
            if (color.pending) {
                keepUndo(board, false, false, true);
                color.setLives(color.score - 1);
                GameState.tiles.getCell(color.rowCount, color.colCount).setFrame(id - 100);
                board.selector.clearSelection();
                color.pending = false;
                color.hideAll();
                // A recolour can leave no pair, so the end check runs at once.
                board.onLevelEnd();
            }
            return true;
        }
        switch (id) {
            case 2:
                LifeCounter clear = board.clearTool;
                if (clear.visible) {
                    clear.hideAll();
                } else if (canOpen(board, clear)) {
                    clear.visible = true;
                    // Confirm and cancel sit one cell side either side of the centre. A side of
                    // 100 and a centre of 540 give 440 and 640.
                    int offset = GameState.cellSize;
                    int center = GameState.xOffset / 2;
                    clear.confirmButton.setPosition(center - offset, clear.top);
                    clear.cancelButton.setPosition(center + offset, clear.top);
                    clear.tintB.start();
                    clear.tintC.start();
                }
                return true;
            case 3:
                CounterPanel breaker = board.breakTool2;
                if (breaker.visible) {
                    breaker.pending = false;
                    breaker.panel.visible = true;
                    board.selector.clearSelection();
                    breaker.hideAll();
                } else if (canOpen(board, breaker)) {
                    breaker.visible = true;
                }
                return true;
            case 4:
                ButtonBoard tool = board.colorTool;
                if (tool.visible) {
                    tool.pending = false;
                    board.selector.clearSelection();
                    tool.hideAll();
                } else if (canOpen(board, tool)) {
                    tool.visible = true;
                }
                return true;
            case 5:
                // The ad button only posts a message and returns.
                GameUtil.postMessage(810);
                return true;
            case 6:
                board.clearTool.hideAll();
                return true;
            case 7:
                LifeCounter shuffle = board.clearTool;
                // The snapshot comes first, so undo can restore the order before the shuffle.
                keepUndo(board, true, false, false);
                shuffle.setCount(shuffle.score - 1);
                CellGrid grid = shuffle.effect.grid;
                grid.shuffleCells();
                // Refreshed after the shuffle so the cells show their new places.
                grid.refreshCells();
                shuffle.hideAll();
                // A shuffle can leave no pair, so the end is checked at once.
                board.onLevelEnd();
                return true;
            case 8:
                board.breakTool2.pending = false;
                board.breakTool2.panel.visible = true;
                board.selector.clearSelection();
                board.breakTool2.hideAll();
                return true;
            case 9:
                CounterPanel panel = board.breakTool2;
                // Confirm does nothing until a target cell is chosen.
                if (panel.pending) {
                    keepUndo(board, false, true, false);
                    panel.setCount(panel.score - 1);
                    PopcornSprite cell = GameState.tiles.getCell(panel.rows, panel.cols);
                    board.scoreKeeper.spawnParticles(cell);
                    cell.hide();
                    board.bonusPanel.chain.tiles.clear();
                    board.selector.clearSelection();
                    // Closing with a target pending starts the fall that fills the gap.
                    panel.hideAll();
                }
                return true;
            case 10:
                board.colorTool.pending = false;
                board.selector.clearSelection();
                board.colorTool.hideAll();
                return true;
        }
        return super.onMenuKey(id);
    }

    /**
     * Buttons take the touch first; the board takes it only while the rules run and the level is
     * not over.
     */
    @Override
    public void update() {
        super.update();
        PlayingScreen board = GameState.board;
        // A locked screen still runs the panels below, so messages and tints keep animating.
        if (!board.state.locked) {
            // After the level ends, touches stop but the board keeps updating.
            if (!board.hud.pending) {
                board.onTouch();
            }
            board.update();
            board.gameSettings.update();
        }
        if (board.infoPanel.running) {
            board.infoPanel.update();
        }
        if (board.comboPanel.running) {
            board.comboPanel.update();
        }
        board.sequence.update();
        board.delayed.update();
        board.toolPanel.update();
        board.menuPanel.update();
        board.bonusSpawner.update();
        board.clearTool.updateTints();
        board.breakTool2.updateTints();
        board.colorTool.updateTints();
        this.timeButton.updateHighlight();
        this.moveButton.updateHighlight();
        this.menuButton.updateHighlight();
        Effect effect = board.scoreKeeper;
        // Dead effects are released every frame so the pools do not fill up.
        effect.pool.releaseDead();
        effect.sprite.releaseDead();
        effect.emitterPool.releaseDead();
    }

    /**
     * Draw order sets layering: background, HUD, board, effects, messages, tools, then buttons.
     */
    @Override
    public void draw() {
        PlayingScreen board = GameState.board;
        this.background.draw();
        board.statsPanel.levelLabel.draw();
        board.statsPanel.scoreBoard.draw();
        board.leftPanel.label.draw();
        board.rightPanel.label.draw();
        // While hidden the board is skipped, but the HUD, effects and tools are still drawn.
        if (!board.state.hidden) {
            board.board.update();
        }
        board.breakTool2.updateAnim();
        Effect effect = board.scoreKeeper;
        effect.sprite.update();
        effect.emitterPool.update();
        effect.pool.update();
        board.bonusSpawner.image.draw();
        board.menuPanel.draw();
        board.delayed.label.draw();
        board.toolPanel.label.draw();
        board.infoPanel.titleText.draw();
        board.infoPanel.subtitleText.draw();
        LevelSequence sequence = board.sequence;
        sequence.soundPlayer.draw();
        sequence.timerSprite.draw();
        BaseGameScreen cheers = board.cheerSprites;
        cheers.backButton.draw();
        cheers.okButton.draw();
        cheers.cancelButton.draw();
        board.clearTool.updateAnim();
        board.colorTool.updateAnim();
        super.draw();
    }
}
