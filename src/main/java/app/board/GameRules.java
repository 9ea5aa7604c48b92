/*
 * Base rule set for the popcorn board: a touch is turned into a grid cell, selectTile builds or
 * confirms a chain through the selector, and showMatches hands the chain to the bonus panel to
 * play out. update steps these parts each frame and, through onLevelEnd, calls the abstract
 * checkLevelFailed when the bonus panel finishes. Input is ignored while isBusy reports a running
 * part. Apart from hud and cheerSprites, which init creates, the parts are public fields this
 * class does not assign, and resetBoard and clearBoard return them to idle, clearBoard also
 * emptying the grid.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.BitmapHelper;
import app.support.Label;
import app.support.Skin;
import app.support.SpriteImage;
import app.support.TouchInput;

import java.util.ArrayList;
import java.util.Objects;

public abstract class GameRules {
    public Effect scoreKeeper;
    public ChainSelector selector;
    public ToggleState hud;
    public StageLabelUpdater rightPanel;
    public BoardState hintPanel;
    public BaseGameScreen cheerSprites;
    public Board board;
    public LabelHolder leftPanel;
    public int level;
    public HintPanel bonusPanel;
    public CellGridLayer comboPanel;
    public Spawner tileCounter;
    public SceneState state;

    /**
     * Builds a kind-1 label from the HUD status style's values and position, with
     * FontNames.defaultName() as its text; the caller keeps the returned updater.
     */
    public StageLabelUpdater createStatusLabel(ItemListScreen itemListScreen) {
        StageLabelUpdater stageLabelUpdater = new StageLabelUpdater();
        HudStyle hudStyle = GameState.hud.statusStyle;
        String currentScreen = FontNames.defaultName();
        int i = hudStyle.color;
        float f = hudStyle.x;
        float f2 = hudStyle.y;
        stageLabelUpdater.label = new Label();
        stageLabelUpdater.label.init(1, currentScreen, i, 255, 255, 255);
        stageLabelUpdater.label.setPosition(f, f2);
        Skin rowItem6 = itemListScreen.rowItem6;
        Objects.requireNonNull(stageLabelUpdater.label);
        return stageLabelUpdater;
    }

    /**
     * Same as createStatusLabel but kind 0, using the title style's own text.
     */
    public LabelHolder createTitleLabel() {
        LabelHolder labelHolder = new LabelHolder();
        HudStyle hudStyle = GameState.hud.titleStyle;
        String str = hudStyle.text;
        int i = hudStyle.color;
        float f = hudStyle.x;
        float f2 = hudStyle.y;
        labelHolder.label = new Label();
        labelHolder.label.init(0, str, i, 255, 255, 255);
        labelHolder.label.setPosition(f, f2);
        return labelHolder;
    }

    /**
     * Acts on a fresh press only when nothing is busy: a touch on an idle cell selects or confirms
     * a chain, any other touch clears the selection. The touch is marked handled in every case, so
     * presses made while busy are dropped rather than kept for later.
     */
    public void onTouch() {
        if (!isBusy()) {
            TouchInput touchState = GameState.settings;
            if (!touchState.handled && touchState.isDown()) {
                int i = GameState.cellSize;
                Board boardTiles = GameState.tiles;
                int i2 = boardTiles.offsetX;
                int i3 = boardTiles.offsetY;
                TouchInput touchState2 = GameState.settings;
                // Convert the touch point into a grid column and row
                float f = touchState2.x - i2;
                // Cells are square with side GameState.cellSize, and rows are counted upward from
                // offsetY.
                float f2 = (float) i;
                // Example: cellSize 40, offsetX 20, offsetY 600 and a touch at (100, 500) give
                // column (100 - 20) / 40 = 2 and row (600 - 500) / 40 = 2.
                int i4 = (int) (f / f2);
                int i5 = (int) ((i3 - touchState2.y) / f2);
                Board board = this.board;
                Objects.requireNonNull(board);
                // Bounds come from this.board while the offsets come from GameState.tiles, so both
                // must describe the same grid.
                if (i5 >= 0 && i5 < board.rows && i4 >= 0 && i4 < board.cols) {
                    if (this.board.cells[i5][i4].idle) {
                        selectTile(i5, i4);
                    } else {
                        hideSelection();
                    }
                } else {
                    hideSelection();
                }
            }
        }
        GameState.settings.handled = true;
    }

    /**
     * Wraps each of the 10 by 10 tile sprites of GameState.tiles in a new Cell, so the cells move
     * the very sprites the board shows; cellWidth is 1.5 times yOffset, e.g. 60 for a yOffset of
     * 40.
     */
    public CellGridLayer createBoardState() {
        CellGridLayer boardState = new CellGridLayer();
        for (int i = 0; i < 10; i++) {
            for (int i2 = 0; i2 < 10; i2++) {
                PopcornSprite cell = GameState.tiles.getCell(i, i2);
                Cell cell2 = new Cell();
                cell2.popcorn = cell;
                boardState.cells[i][i2] = cell2;
            }
        }
        double d = (double) GameState.yOffset;
        boardState.cellWidth = (int) (d * 1.5d);
        return boardState;
    }

    /**
     * Returns the board parts to idle without removing tiles: selector and bonus panel steps
     * reset, effect pools released, tile count zeroed, and pending work dropped rather than
     * committed as checkPending would.
     */
    public void resetBoard() {
        this.selector.reset();
        HintPanel hintPanel = this.bonusPanel;
        hintPanel.chain.reset();
        hintPanel.tileDrop.reset();
        hintPanel.rowDrop.reset();
        hintPanel.reset();
        Effect effect = this.scoreKeeper;
        effect.pool.releaseAll();
        effect.sprite.releaseAll();
        effect.emitterPool.releaseAll();
        this.tileCounter.count = 0;
        BoardState boardState = this.hintPanel;
        boardState.hasPending = false;
        // The three extra pending flags are cleared only in mode 0, as in checkPending.
        if (GameState.mode == 0) {
            boardState.pendingTimer = false;
            boardState.pendingBonus = false;
            boardState.pendingFlag = false;
        }
        this.cheerSprites.reset();
        Board board = this.board;
        // Deselects each selected tile, scanning rows from last to first.
        for (int i = board.rows - 1; i >= 0; i--) {
            for (int i2 = 0; i2 < board.cols; i2++) {
                PopcornSprite popcornSprite = board.cells[i][i2];
                if (popcornSprite.selected) {
                    popcornSprite.setSelected(false);
                }
            }
        }
    }

    /**
     * Loads the three cheer images at 1.5 cell heights, e.g. 60 px for 40 px cells, and places all
     * of them at half of xOffset and yOffset. backButton, okButton and cancelButton hold the nice,
     * great and fantastic images, and easyPanel, normalPanel and hardPanel are built from them in
     * that order.
     */
    public void createCheerSprites() {
        BaseGameScreen cheerManager = new BaseGameScreen();
        this.cheerSprites = cheerManager;
        Objects.requireNonNull(cheerManager);
        int i = (int) (((float) GameState.cellSize) * 1.5f);
        Bitmap loadBitmapByHeight = BitmapHelper.loadBitmapByHeight("cheer_nice", i);
        Bitmap loadBitmapByHeight2 = BitmapHelper.loadBitmapByHeight("cheer_great", i);
        Bitmap loadBitmapByHeight3 = BitmapHelper.loadBitmapByHeight("cheer_fantastic", i);
        int i2 = GameState.xOffset / 2;
        int i3 = GameState.yOffset / 2;
        cheerManager.backButton = BitmapHelper.createImageSized(loadBitmapByHeight, i2, i3);
        cheerManager.okButton = BitmapHelper.createImageSized(loadBitmapByHeight2, i2, i3);
        SpriteImage cancel = cheerManager.cancelButton = BitmapHelper.createImageSized(loadBitmapByHeight3, i2, i3);
        SpriteImage action = cheerManager.backButton;
        action.visible = true;
        cheerManager.okButton.visible = true;
        cancel.visible = true;
        cheerManager.easyPanel = cheerManager.buildPanel(action);
        cheerManager.normalPanel = cheerManager.buildPanel(cheerManager.okButton);
        cheerManager.hardPanel = cheerManager.buildPanel(cheerManager.cancelButton);
    }

    /**
     * True while the selector, the bonus panel or the combo layer still runs; onTouch ignores
     * presses until all three stop.
     */
    public boolean isBusy() {
        return this.selector.running || this.bonusPanel.running || this.comboPanel.running;
    }

    public void onTileRemoved(PopcornSprite popcornSprite, int i) {
        this.scoreKeeper.spawnParticles(popcornSprite);
    }

    /**
     * Commits pending board state once, then clears the pending flags and the selection; with
     * nothing pending it does nothing.
     */
    public void checkPending() {
        BoardState boardState = this.hintPanel;
        if (boardState.hasPending) {
            boardState.commit();
            BoardState boardState2 = this.hintPanel;
            boardState2.hasPending = false;
            if (GameState.mode == 0) {
                boardState2.pendingTimer = false;
                boardState2.pendingBonus = false;
                boardState2.pendingFlag = false;
            }
            this.selector.clearSelection();
        }
    }

    /**
     * The tiles are copied into the chain's own list, so later changes to the passed list don't
     * reach it; the chain restarts at index 0, then the chain, its step list and the panel start,
     * and the selection is cleared.
     */
    public void showMatches(ArrayList<PopcornSprite> arrayList) {
        HintPanel hintPanel = this.bonusPanel;
        TileChain tileChain = hintPanel.chain;
        tileChain.tiles.clear();
        tileChain.tiles.addAll(arrayList);
        tileChain.index = 0;
        tileChain.timer.finished = true;
        tileChain.start();
        hintPanel.steps.start();
        hintPanel.start();
        this.selector.clearSelection();
    }

    public void hideSelection() {
        this.selector.clearSelection();
    }

    /**
     * Before the game ends, a tap selects a chain and a second tap on any tile of that chain pops
     * it, while a tap elsewhere selects a new chain. After the end, board settings are reset and a
     * tap on an idle tile pops its chain at once, but only with at least two tiles, so a lone tile
     * does nothing.
     */
    public void selectTile(int i, int i2) {
        ChainSelector chainSelector = this.selector;
        Objects.requireNonNull(chainSelector);
        if (!GameState.finished) {
            if (chainSelector.active) {
                boolean z = false;
                int i3 = 0;
                while (true) {
                    if (i3 >= chainSelector.chain.size()) {
                        break;
                    }
                    PopcornSprite popcornSprite = chainSelector.chain.get(i3);
                    if (popcornSprite.row == i && popcornSprite.col == i2) {
                        z = true;
                        break;
                    }
                    i3++;
                }
                // Tapping a tile of the current chain confirms it
                if (z) {
                    GameState.rules.showMatches(chainSelector.chain);
                } else {
                    chainSelector.selectChain(i, i2);
                }
            } else {
                chainSelector.selectChain(i, i2);
            }
        } else {
            GameState.board.boardSettings.reset();
            chainSelector.clearSelection();
            if (GameState.tiles.cells[i][i2].idle) {
                chainSelector.chain.clear();
                BoardUtils.findChain(i, i2, chainSelector.chain);
                if (chainSelector.chain.size() >= 2) {
                    GameState.rules.showMatches(chainSelector.chain);
                }
            }
        }
    }

    /**
     * Moves all 100 tile sprites into GameState.pieces and nulls their cells, so each cell must
     * hold a sprite or requireNonNull throws midway. Afterwards the grid holds only nulls, so
     * onTouch and resetBoard must not run until it is refilled; the chain and step lists are
     * emptied, effect pools released and both HUD labels disposed.
     */
    public void clearBoard() {
        Board board = this.board;
        Objects.requireNonNull(board);
        for (int i = 0; i < 10; i++) {
            for (int i2 = 0; i2 < 10; i2++) {
                PopcornSprite popcornSprite = board.cells[i][i2];
                Objects.requireNonNull(popcornSprite);
                GameState.pieces.add(popcornSprite);
                board.cells[i][i2] = null;
            }
        }
        ChainSelector chainSelector = this.selector;
        chainSelector.chain.clear();
        chainSelector.effect.items.clear();
        HintPanel hintPanel = this.bonusPanel;
        hintPanel.chain.tiles.clear();
        hintPanel.tileDrop.effects.steps.clear();
        hintPanel.rowDrop.effects.steps.clear();
        hintPanel.steps.steps.clear();
        Effect effect = this.scoreKeeper;
        effect.pool.releaseAll();
        effect.sprite.releaseAll();
        effect.emitterPool.releaseAll();
        effect.pool.releaseAll();
        effect.sprite.releaseAll();
        effect.emitterPool.releaseAll();
        BaseGameScreen baseGameScreen = this.cheerSprites;
        Objects.requireNonNull(baseGameScreen.backButton);
        Objects.requireNonNull(baseGameScreen.okButton);
        Objects.requireNonNull(baseGameScreen.cancelButton);
        baseGameScreen.easyPanel.steps.clear();
        baseGameScreen.normalPanel.steps.clear();
        baseGameScreen.hardPanel.steps.clear();
        this.leftPanel.label.dispose();
        this.rightPanel.label.dispose();
    }

    /**
     * Stores the level and shows it on the right panel, keeping the two in step.
     */
    public void setLevel(int i) {
        this.level = i;
        this.rightPanel.setStage(i);
    }

    /**
     * Locks the rules and hides the board until the start button resumes them.
     */
    public void onPause() {
        this.state.locked = true;
        this.state.hidden = true;
    }

    /**
     * isStarted reads only locked, not hidden.
     */
    public void onResume() {
        this.state.locked = false;
        this.state.hidden = false;
    }

    public boolean isStarted() {
        return !this.state.locked;
    }

    /**
     * Creates the parts StageController does not build: the toggle state and the cheer images.
     */
    public void init() {
        this.hud = new ToggleState();
        this.createCheerSprites();
    }

    /**
     * Runs the board parts one frame; when a pop or a break has finished falling, onLevelEnd
     * checks what it left.
     */
    public void update() {
        if (this.selector.running) {
            this.selector.update();
        }
        HintPanel hintPanel = this.bonusPanel;
        if (hintPanel.running) {
            hintPanel.update();
            // onLevelEnd runs on a frame where the panel is running and reports finished.
            if (hintPanel.finished) {
                this.onLevelEnd();
            }
        }
        // The tile counter and cheer images tick every frame, busy or not.
        this.tileCounter.tick();
        this.cheerSprites.update();
    }

    /**
     * Forwards to checkLevelFailed, the rule set's own decision.
     */
    public void onLevelEnd() {
        this.checkLevelFailed();
    }

    /**
     * Each rule set decides here what the board left after a move means for its level.
     */
    public abstract void checkLevelFailed();
}
