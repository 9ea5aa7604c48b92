/*
 * Level-select screen: a 5 by 5 page of level cells with previous, next and back buttons and a
 * page counter. create measures the screen into a LevelLayout and builds the cell sprites and
 * buttons. show loads the last saved level for the current mode and difficulty and turns to its
 * page. refreshGrid relabels and restyles the 25 cells for the current page from stored
 * preferences. update turns touches into a selected cell and, on press, a level key, and onMenuKey
 * handles button and level keys, launching a level by setting GameState.levelCount.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.BitmapHelper;
import app.support.GameUtil;
import app.support.Label;
import app.support.Point2D;
import app.support.Sprite;
import app.support.SpriteImage;
import app.support.SpriteLayer;
import app.support.TouchInput;
import app.util.ResourceHelper;
import app.util.parcel.ParcelMath;

import com.ecogame.popcorn.R;

import java.util.ArrayList;

public class LevelScene extends SpriteLayer {
    public SpriteImage background;
    public SpriteImage titleLabel;
    public int cellCount;
    /**
     * Sized to 25 to match the 5 by 5 layout set in create; only the first cellCount entries are
     * used.
     */
    public LevelCell[] cells = new LevelCell[25];
    public LevelCell selectedCell;
    public Label pageLabel;
    public Sprite backButton;
    public Sprite prevButton;
    public Sprite nextButton;
    public LevelLayout layout;
    public int gridRows;
    public int gridCols;
    public int pageCount;
    /**
     * Zero-based page index; refreshGrid shows levels page * cellCount onward.
     */
    public int page;

    @Override
    public void release() {
        this.pageLabel.dispose();
        if (this.selectedCell != null) {
            this.selectedCell.refreshLabels();
        }
        this.prevButton.updateLayout();
        this.nextButton.updateLayout();
        this.backButton.updateLayout();
        this.background.getClass();
        this.titleLabel.getClass();
        for (int i = 0; i < this.cellCount; i++) {
            this.cells[i].refreshLabels();
        }
        super.release();
    }

    @Override
    public void draw() {
        this.background.draw();
        this.titleLabel.draw();
        for (int i = 0; i < this.cellCount; i++) {
            LevelCell cell = this.cells[i];
            cell.cellImage.draw();
            cell.hiddenCover.draw();
            cell.unopenedCover.draw();
            if (cell.selected) {
                cell.selectMark.draw();
            }
            cell.topLabel.draw();
            cell.bottomLabel.draw();
        }
        this.pageLabel.draw();
        super.draw();
    }

    @Override
    public void create() {
        super.create();
        this.layout = new LevelLayout();
        LevelLayout levelLayout = this.layout;
        // The grid is fixed at 5 columns and 5 rows, and every later size follows from these.
        levelLayout.columns = 5;
        levelLayout.rows = 5;
        levelLayout.point = new Point2D();
        int screenHeight = GameState.player.getScreenX();
        this.layout.screenHeight = screenHeight;
        int iconSize = GameState.player.rowIndex;
        this.layout.iconSize = iconSize;
        double d = GameState.xOffset;
        // A side margin is taken from the width by ParcelMath with a 0.1 factor. The grid width is
        // the full width minus this margin on both sides.
        int i = (int) ParcelMath.multiplyWithDouble(d, d, d, d, 0.1d);
        int topMargin = GameState.player.getEndX();
        int multiplyBounds = GameState.xOffset - (i * 2);
        int footerHeight = (iconSize / 2);
        // Height left for the grid: screen height minus the top margin, a half-icon footer gap and
        // one icon height.
        int multiplyBounds2 = (screenHeight - topMargin) - footerHeight - iconSize;
        LevelLayout levelLayout2 = this.layout;
        // The width is split into 5 cells, 4 gaps and two edge gaps of 0.3 cell each, 6.5 units in
        // all, so a width of 650 gives cells of 100. The vertical fit below uses 0.5-cell gaps,
        // 7.5 units, and the smaller result wins so the grid fits both ways.
        int cellSpacing = (int) (multiplyBounds / ((((levelLayout2.rows - 1) * 0.3f) + levelLayout2.rows) + 0.3f));
        LevelLayout levelLayout3 = this.layout;
        int available = (int) (multiplyBounds2 / ((((levelLayout3.columns - 1) * 0.5f) + levelLayout3.columns) + 0.5f));
        if (cellSpacing > available) {
            cellSpacing = available;
        }
        this.layout.cellSize = cellSpacing;
        LevelLayout levelLayout4 = this.layout;
        // Spare width after the cells is split into 10 half-gaps, using integer division first.
        // Width 650 and cell 100 give (650 - 500) / 10 = 15, so stepX is 30 and 15 is left at each
        // edge.
        float f = (multiplyBounds - (levelLayout4.rows * cellSpacing)) / (((levelLayout4.rows - 1) * 2) + 2);
        LevelLayout levelLayout5 = this.layout;
        float f2 = (multiplyBounds2 - (levelLayout5.columns * cellSpacing)) / (((levelLayout5.columns - 1) * 2) + 2);
        LevelLayout levelLayout6 = this.layout;
        levelLayout6.stepX = f * 2.0f;
        levelLayout6.stepY = f2 * 2.0f;
        float halfCell = cellSpacing / 2;
        // The origin is the margin plus one half-gap plus half a cell, which is the center of the
        // first cell. With the numbers above, the last cell's right edge plus 15 lands exactly at
        // margin + 650.
        levelLayout6.originX = (int) ((i + f) + halfCell);
        levelLayout6.originY = (int) ((topMargin + f2) + halfCell);
        // The footer line sits 1.2 icon heights above the bottom, and the page label is placed on
        // it.
        this.layout.footerY = screenHeight - ((int) (iconSize * 1.2d));
        Bitmap pageIcon = GameState.level.extraImage;
        int image = pageIcon.getHeight();
        ArrayList<Bitmap> left = new ArrayList();
        ArrayList<Bitmap> right = new ArrayList();
        // The left/right icon sheet is split into 4 frames, each scaled to the page icon's height.
        // Frames 0 and 1 are each drawn centered on the page icon to make the two page-button
        // bitmaps.
        GameUtil.splitSheet("icon_left_right", 4, right);
        left.clear();
        for (int i_ = 0; i_ < 4; i_++) {
            left.add(BitmapHelper.scaleToHeight(right.get(i_), image));
        }
        right.clear();
        Bitmap btnLeftNormal = left.get(0);
        Bitmap btnLeftPressed = left.get(1);
        this.layout.iconNormal = BitmapHelper.overlayCentered(pageIcon, btnLeftNormal);
        this.layout.iconRight = BitmapHelper.overlayCentered(pageIcon, btnLeftPressed);
        String backText = GameUtil.getResourceString(R.string.BTN_LEVEL_MENU);
        this.layout.menuLabel = UiBitmaps.makeButtonLabel(backText);
        this.layout.centerX = GameState.xOffset / 2;
        Point2D cellPt = this.layout.cellPosition(0, 0);
        // Left edge of the first cell. The previous button is set half its width inside that edge
        // so it lines up with the grid, and the next button mirrors it across the screen width.
        int buttonCenter = (int) (cellPt.x - (this.layout.cellSize / 2));
        this.layout.prevX = buttonCenter + (this.layout.iconRight.getWidth() / 2);
        LevelLayout levelLayout7 = this.layout;
        levelLayout7.nextX = GameState.xOffset - levelLayout7.prevX;
        this.background = UiBitmaps.createHeaderSprite(this);
        this.titleLabel = UiBitmaps.createTitleSprite(GameUtil.getResourceString(R.string.TITLE_SCREEN_LEVEL), this);
        // Cell count and grid size are copied from the layout, so cellCount is 25.
        this.cellCount = this.layout.columns * this.layout.rows;
        this.gridCols = this.layout.columns;
        this.gridRows = this.layout.rows;
        for (int index = 0; index < this.cellCount; index++) {
            this.cells[index] = new LevelCell();
            LevelCell cell = this.cells[index];
            cell.cellImage = new SpriteImage();
            // Every cell starts on the hidden image; refreshGrid swaps the bitmap for each level.
            cell.cellImage.init(LevelCell.hiddenImage);
            LevelCell cell2 = this.cells[index];
            cell2.unopenedCover = new SpriteImage();
            cell2.unopenedCover.init(LevelCell.lockedImage);
            LevelCell cell3 = this.cells[index];
            cell3.hiddenCover = new SpriteImage();
            cell3.hiddenCover.init(LevelCell.highlightImage);
            LevelCell cell4 = this.cells[index];
            cell4.selectMark = new SpriteImage();
            cell4.selectMark.init(LevelCell.selectedImage);
            LevelCell cell5 = this.cells[index];
            double unit = GameState.cellSize;
            // Label sizes come from GameState.cellSize through ParcelMath, with factor 0.45 for
            // the top label and 0.25 for the bottom one. Bottom text is grey 200 where the top
            // text is white 255.
            int size = (int) ParcelMath.scale5(unit, unit, unit, unit, unit, 0.45d);
            String text = FontNames.defaultName();
            cell5.topLabel = BitmapHelper.createTextLabel(text, size, 255, 255, 255);
            LevelCell cell6 = this.cells[index];
            cell6.bottomLabel = BitmapHelper.createTextLabel(text, (int) ParcelMath.scale5(unit, unit, unit, unit, unit, 0.25d), 200, 200, 200);
            this.cells[index].attach(this);
            LevelLayout levelLayout8 = this.layout;
            // The index is split row-major by gridRows, which equals the column count here, so
            // index 7 is row 1, column 2.
            int cellRow = index / this.gridRows;
            int cellCol = index % this.gridRows;
            Point2D point = levelLayout8.cellPosition(cellRow, cellCol);
            LevelCell targetCell = this.cells[index];
            int cellX = (int) point.x;
            int cellY = (int) point.y;
            targetCell.x = cellX;
            targetCell.y = cellY;
            targetCell.cellImage.setPosition(targetCell.x, targetCell.y);
            targetCell.topLabel.setPosition(targetCell.x, targetCell.y);
            targetCell.unopenedCover.setPosition(targetCell.x, targetCell.y);
            double d2 = LevelCell.cellSize;
            int fraction = (int) ParcelMath.multiplyWithDouble(d2, d2, d2, d2, 0.5d);
            // The hidden cover is shifted right and up by a fraction of LevelCell.cellSize and the
            // bottom label is shifted down; the other parts share the cell point.
            targetCell.hiddenCover.setPosition(cellX + fraction, cellY - fraction);
            int bottomMargin = (int) ParcelMath.multiplyWithDouble(LevelCell.cellSize, LevelCell.cellSize, LevelCell.cellSize, LevelCell.cellSize, 0.6d);
            targetCell.bottomLabel.setPosition(targetCell.x, cellY + bottomMargin);
            targetCell.selectMark.setPosition(targetCell.x, targetCell.y);
        }
        double unit = GameState.cellSize;
        int labelFont = (int) (unit * 0.5d);
        int labelY = this.layout.footerY;
        Label label = new Label();
        label.init(0, labelFont, 255, 255, 255);
        this.pageLabel = label;
        this.pageLabel.setPosition(GameState.xOffset / 2, labelY);
        this.pageLabel.getClass();
        Bitmap btnLeftNormal2 = this.layout.iconNormal;
        Bitmap btnLeftPressed2 = this.layout.iconRight;
        // Buttons are registered with keys 52 (previous, iconRight), 51 (next, iconNormal) and 50
        // (back, menu label), which onMenuKey dispatches on.
        this.prevButton = BitmapHelper.addSpriteAt(btnLeftPressed2, 52, this.layout.prevX, this.layout.screenHeight, this);
        this.nextButton = BitmapHelper.addSpriteAt(btnLeftNormal2, 51, this.layout.nextX, this.layout.screenHeight, this);
        this.backButton = BitmapHelper.addSpriteAt(this.layout.menuLabel, 50, this.layout.centerX, this.layout.screenHeight, this);
    }

    @Override // app.support.SpriteLayer
    public boolean onMenuKey(int menuKey) {
        // Keys 50 to 52 are the footer buttons. Keys 200 and up encode a level as 200 plus its
        // zero-based number, as sent by update. Every path returns true.
        switch (menuKey) {
            case 50: // Back to menu
                if (GameState.stageController.getClass() != null) {
                    // Leaving the screen: in mode 1 the chosen level resets to 0, the rules board
                    // is cleared and dropped, and the current screen is released. Save slot 1 is
                    // then shown. Both globals are nulled so their later null checks skip them.
                    if (GameState.mode == 1) {
                        GameState.levelCount = 0;
                    }
                    if (GameState.rules != null) {
                        GameState.rules.clearBoard();
                        GameState.rules = null;
                    }
                    if (GameState.screen != null) {
                        GameState.screen.release();
                        GameState.screen = null;
                    }
                    GameState.saveSlot.show(1);
                }
                return true;
            case 51: // Next page
                // 199 / 25 is integer division giving 7 before floor, so pages 0 to 7 cover levels
                // 0 to 199.
                int maxPage = (int) Math.floor((float) (199 / this.cellCount));
                if (this.page < maxPage) {
                    this.page++;
                    refreshGrid();
                }
                return true;
            case 52: // Previous page
                if (this.page > 0) {
                    this.page--;
                    refreshGrid();
                }
                return true;
            default: // Level selection
                // Level keys act only in mode 1. Key 237 sets level 37, passes it to the
                // controller and resets the save slot.
                if (menuKey >= 200) {
                    int levelNum = menuKey - 200;
                    if (GameState.stageController.getClass() != null && GameState.mode == 1) {
                        GameState.levelCount = levelNum;
                        GameState.controller.setLevel(GameState.levelCount);
                        GameState.saveSlot.reset();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public void show() {
        // Starts from the last stored level for this mode and difficulty, or 0 when no key exists.
        // The page is level / 25, so level 37 opens page 1.
        int savedLevel = 0;
        String key = ResourceHelper.buildKeyThree(GameState.mode, GameState.difficulty);
        if (BitmapHelper.hasKey(key)) {
            savedLevel = BitmapHelper.getIntPref(key);
        }
        GameState.levelCount = savedLevel;
        this.page = GameState.levelCount / this.cellCount;
        refreshGrid();
    }

    @Override
    public void update() {
        super.update();
        TouchInput touch = GameState.settings;
        boolean handled = touch.handled;
        // If another layer has already consumed the touch, nothing happens this frame.
        if (!handled) {
            boolean flag = false;
            boolean touched = false;
            if (!handled) {
                touched = true;
                // Selection follows only touch states 0 and 2. Other states skip the hit test but
                // can still reach the press check below.
                if (touch.state != 2 && touch.state != 0) {
                    touched = false;
                }
            }
            if (touched) {
                int index = 0;
                while (true) {
                    if (index >= this.cellCount) {
                        break;
                    }
                    // Hit-tests the page's cells in order and skips cells numbered 200 or more.
                    // The first hit replaces any prior selection, and a touch on no cell clears
                    // it.
                    int levelId = (this.page * this.cellCount) + index;
                    LevelCell cell = this.cells[index];
                    if (levelId < 200 && cell.hitTest(GameState.settings.x, GameState.settings.y)) {
                        flag = true;
                        if (this.selectedCell != null) {
                            this.selectedCell.setSelected(false);
                            this.selectedCell = null;
                        }
                        this.selectedCell = cell;
                        this.selectedCell.setSelected(true);
                        break;
                    }
                    index++;
                }
                if (!flag && this.selectedCell != null) {
                    this.selectedCell.setSelected(false);
                    this.selectedCell = null;
                }
            }
            // A press launches a level only when it lands on the already selected cell and that
            // cell is not open. The level key is index + 200, and the selection is cleared
            // afterwards.
            if (GameState.settings.isPressed() && this.selectedCell != null && this.selectedCell.hitTest(GameState.settings.x, GameState.settings.y) && !this.selectedCell.open) {
                onMenuKey(this.selectedCell.index + 200);
                this.selectedCell.setSelected(false);
                this.selectedCell = null;
            }
            // Marks the touch handled so later checks this frame skip it.
            GameState.settings.handled = true;
        }
    }

    public void refreshGrid() {
        // 199 / 25 + 1 gives 8 pages. Slot i on page p shows level p * 25 + i, so slot 3 on page 2
        // is level 53, labelled 54.
        this.pageCount = (199 / this.cellCount) + 1;
        int screenToTake = ResourceHelper.storedVersion;
        for (int i = 0; i < this.cellCount; i++) {
            int levelNumber = (this.cellCount * this.page) + i;
            boolean z = true;
            boolean beyondLevels = levelNumber > 200;
            // Levels above ResourceHelper.storedVersion are flagged open, and update will not
            // launch an open cell.
            boolean beyondUnlocked = levelNumber > screenToTake;
            String key = ResourceHelper.buildKeyFive(GameState.mode, GameState.difficulty, levelNumber);
            boolean completed = false;
            // A level counts as completed when its per-mode, per-difficulty key is stored as 1;
            // completed cells hide the hidden cover.
            if (BitmapHelper.hasKey(key) && BitmapHelper.getIntPref(key) == 1) {
                completed = true;
            }
            // The level equal to GameState.levelCount is drawn selected.
            if (GameState.levelCount != levelNumber) {
                z = false;
            }
            boolean selected = z;
            LevelCell cell = this.cells[i];
            cell.index = levelNumber;
            String labelText = GameUtil.format("%d", Integer.valueOf(levelNumber + 1));
            cell.topLabel.text = labelText;
            cell.topLabel.refresh();
            cell.bottomLabel.text = labelText;
            cell.bottomLabel.refresh();
            cell.active = !beyondLevels;
            // Active cells hide cellImage. An open cell shows the revealed bitmap and the top
            // label, while a non-open cell shows the hidden bitmap, the unopened cover and the
            // bottom label. Inactive cells, numbered above 200, show the image, both covers and
            // the top label.
            if (cell.active) {
                cell.cellImage.visible = false;
                cell.marked = completed;
                cell.hiddenCover.visible = !completed;
                cell.open = beyondUnlocked;
                if (cell.open) {
                    cell.cellImage.bitmap = LevelCell.revealedImage;
                    cell.unopenedCover.visible = false;
                    cell.topLabel.visible = true;
                    cell.bottomLabel.visible = false;
                } else {
                    cell.cellImage.bitmap = LevelCell.hiddenImage;
                    cell.unopenedCover.visible = true;
                    cell.topLabel.visible = false;
                    cell.bottomLabel.visible = true;
                }
            } else {
                cell.cellImage.visible = true;
                cell.hiddenCover.visible = true;
                cell.unopenedCover.visible = true;
                cell.topLabel.visible = true;
            }
            cell.setSelected(selected);
        }
        // The page label reads the one-based page over the total, such as 2/8.
        String pageLabelText = GameUtil.format("%d/%d", Integer.valueOf(this.page + 1), Integer.valueOf(this.pageCount));
        this.pageLabel.text = pageLabelText;
        this.pageLabel.refresh();
    }
}
