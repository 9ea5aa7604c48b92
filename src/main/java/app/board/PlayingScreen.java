/*
 * Runs the playing screen of a tile-matching board game. Selecting a tile either stages the break
 * or colour tool's confirm controls or counts the idle cells of that colour. Each removed tile
 * awards a row-based score through a flying popup, and the bonus flash starts once progress
 * reaches target. startNewGame resets score, tool counts and timer, then startLevel resets the
 * board, sets the target and generates a board by shuffling until a short move search or a
 * fallback measure accepts it. When no matching pair remains, checkLevelFailed starts the end
 * sequence. addScore updates the PlayingScreen held in GameState.board rather than this.
 */
package app.board;

import com.ecogame.popcorn.R;

import app.board2.BoardSet;
import app.support.GameUtil;
import app.support.NumberSprite;
import app.support.ObjectPool;
import app.support.RandomPool;
import app.support.Skin;
import app.util.ResourceHelper;
import app.util.parcel.ParcelMath;

import java.util.ArrayList;
import java.util.Locale;

public class PlayingScreen extends GameRules {

    public ScreenComponents controlBar;
    public Delayed delayed;
    public PieceCounter menuPanel;
    public ButtonBoard colorTool;
    public LifeCounter clearTool;
    public StatsPanel statsPanel;
    public GameTimer gameSettings;
    public GameSettings boardSettings;
    public BonusFlash bonusSpawner;
    public TimedTransitionLayer infoPanel;
    public CounterPanel breakTool2;
    public Delayed toolPanel;
    public LevelSequence sequence;

    /**
     * Score gathered over the whole game; startNewGame zeroes it and addScore raises it, mirroring
     * it into statsPanel.value.
     */
    public int progress;
    /**
     * Score the current level needs, set by updateTarget; a target of 0 is reached by the first
     * score added.
     */
    public int target;

    /**
     * Adds two cases to the base busy checks: the clear tool is shown, or the info panel's
     * transition is running.
     */
    @Override public boolean isBusy() {
        return super.isBusy() || this.clearTool.visible || this.infoPanel.running;
    }

    @Override public void onLevelEnd() {

        // Board settings are reset before the pair check, which may start the end sequence.
        this.boardSettings.reset();

        this.checkLevelFailed();
    }

    @Override public void update() {
        super.update();

        this.updateBoardSettings();

        // While progress is below target the flash is reset every frame, so it can only stay
        // running once the target is met.
        if (this.progress < this.target) {
            this.bonusSpawner.reset();
        }

        boolean busy = this.hintPanel.hasPending;
        this.controlBar.button.setSelected(!busy);
    }

    /**
     * While any tool is shown the selection is kept, because each tool stages its work on a
     * selected cell.
     */
    @Override public void hideSelection() {

        if (this.isToolActive()) {
            return;
        }

        this.selector.clearSelection();
    }

    /**
     * Resets the delayed label and hides the piece counter, while keeping its icon and count
     * visible for the next show. It then reloads the hint panel from the cells and moves before
     * the base handler runs.
     */
    @Override public void showMatches(ArrayList<PopcornSprite> sprites) {
        this.delayed.reset();

        this.menuPanel.hide();
        this.menuPanel.icon.visible = true;
        this.menuPanel.count.setVisible(true);

        this.hintPanel.readCells();
        this.hintPanel.syncMoves();

        // The undo snapshot is kept, with no tool flag, before the base handler runs. update()
        // greys the undo button while nothing is pending.
        this.hintPanel.pendingTimer = false;
        this.hintPanel.pendingBonus = false;
        this.hintPanel.pendingFlag = false;
        this.hintPanel.hasPending = true;

        super.showMatches(sprites);
    }

    @Override public void checkLevelFailed() {

        // The end sequence starts only when no pair is left. pending is set before the first
        // step runs.
        if (!BoardUtils.hasMatchingPair()) {
            this.hud.pending = true;

            LevelSequence sequence = this.sequence;
            // The sequence always starts at step 1, with the time limit passed as its pending
            // bonus.
            sequence.step = 1;
            sequence.pendingBonus = Timings.timeLimit;
            sequence.scoreAnimator.start();
            sequence.start();
        }
    }

    /**
     * Takes a popup from the score effect's pool and shows the score at the given start point. The
     * popup's path runs to the score board, with ten cell sizes as the distance argument. It then
     * adds the score to GameState.board's progress and starts the bonus flash if the target is met
     * and the flash is not already active. Example: target 1000, progress 980, score 30 gives
     * 1010, so the flash starts.
     */
    public void addScore(int score, float startX, float startY) {

        NumberSprite t = this.statsPanel.scoreBoard;

        float targetX = t.x;
        float targetY = t.y;

        Effect effect = this.scoreKeeper;
        ObjectPool pool = effect.pool;
        Skin skin = effect.pointer;
        ScorePopup particle = (ScorePopup) pool.obtain();

        NumberSprite label = particle.numberSprite;
        // The popup's number sprite is also set as its popcorn field before it is attached to the
        // pointer skin and valued.
        particle.popcorn = label;

        label.attach(skin);
        label.setValue(score);

        label.x = startX;
        label.y = startY;
        label.layout();

        float distance = GameState.cellSize * 10;

        particle.setPath(startX, startY, targetX, targetY, distance);
        particle.start();

        particle.highlighted = false;

        // The popup joins the pool's active list only after start() and highlighted are set.
        pool.active.add(particle);

        PlayingScreen instance = GameState.board;
        instance.progress += score;
        instance.statsPanel.value = instance.progress;
        instance.statsPanel.refreshValue();

        // Meeting the target exactly counts: progress 1000 with target 1000 starts the flash.
        if (!(instance.progress < instance.target)) {

            BonusFlash spawner = instance.bonusSpawner;
            if (!spawner.active) {
                spawner.start();
            }
        }
    }

    @Override public void onTileRemoved(PopcornSprite sprite, int i) {

        scoreKeeper.spawnParticles(sprite);

        // The points depend only on index i in Scores.rowScores, so i must lie within that table.
        int points = Scores.rowScores[i];
        this.addScore(points, sprite.x, sprite.y);
    }

    /**
     * Handles a tap in priority order: break tool, colour tool, then plain selection. When the
     * clear tool is shown instead, the tap does nothing.
     */
    @Override public void selectTile(int row, int col) {

        boolean breaking = this.breakTool2.visible;

        if (breaking) {

            CounterPanel breaker = this.breakTool2;

            GameState.board.selector.clearSelection();

            // A cell already staged by this tool is unselected and its panel shown again before
            // the new cell is staged.
            if (breaker.pending) {
                GameState.board.selector.clearSelection();

                breaker.pending = false;
                breaker.panel.visible = true;
            }

            // The tapped cell is stored so a later confirm knows which cell to break.
            breaker.rows = row;
            breaker.cols = col;

            breaker.pending = true;

            int x = GameState.tiles.xCoords[col];
            int y = GameState.tiles.yCoords[row];

            breaker.panel.setPosition(x, y);
            breaker.panel.visible = false;

            this.selector.selectSingle(row, col);

            breaker.label.text = GameUtil.getResourceString(R.string.MESSAGE_TOOL_BREAK_A_BOX_2);
            breaker.label.refresh();

            breaker.tintA.start();

            // Confirm and cancel sit one cell size either side of half of xOffset: with xOffset
            // 720 and cellSize 60 they land at 300 and 420.
            int offset = GameState.cellSize;
            int center = GameState.xOffset / 2;

            breaker.confirmButton.setPosition(center - offset, breaker.top);
            breaker.cancelButton.setPosition(center + offset, breaker.top);

            breaker.tintC.start();
            breaker.tintB.start();

            return;
        }

        ButtonBoard tool = this.colorTool;
        boolean coloring = tool.visible;

        if (coloring) {

            if (tool.pending) {
                GameState.board.selector.clearSelection();
                tool.pending = false;
            }

            // The tapped cell is stored for the colour change, replacing any earlier staged cell.
            tool.rowCount = row;
            tool.colCount = col;
            tool.pending = true;

            this.selector.selectSingle(row, col);

            tool.label.text = GameUtil.getResourceString(R.string.MESSAGE_TOOL_CHANGE_COLOR_2);
            tool.label.refresh();
            tool.tintA.start();

            int count = 5;

            for (int i = 0; count > i; ++i) {
                tool.buttons[i].setVisible(true);
            }

            PopcornSprite holder = GameState.tiles.getCell(tool.rowCount, tool.colCount);

            int type = holder.frameIndex;

            // All five colour buttons are hidden first (true hides), and outside mode 2 only the
            // first four are offered as choices.
            if (GameState.difficulty != 2) {
                count = 4;
            }

            // shadows and tiles are rebuilt as compact arrays holding only the offered colours.
            // Example: the cell has colour 1 and four colours are offered, so colours 0, 2 and 3
            // fill slots 0 to 2 and count ends at 3.
            tool.count = 0;

            // Offer every colour except the one the cell already has
            for (int i = 0; count > i; ++i) {
                if (i != type) {

                    int index = tool.count;

                    tool.shadows[index] = tool.buttons[i];
                    tool.tiles[index] = tool.backs[i];

                    tool.count = index + 1;
                }
            }

            // Each button is size wide with a gap of 0.4 times size. total covers count buttons,
            // count gaps and the cancel button, and the row is centred in xOffset. Example: size
            // 100, gap 40, count 3, xOffset 720 gives total 520 and left 100. The centres are then
            // 150, 290 and 430, with cancel at 570.
            int size = tool.width;
            int gap = (int) (0.4D * size);

            int totalW = tool.count * size + tool.count * gap;
            int space = GameState.xOffset;

            int total = size + totalW;

            int left = (space - total) / 2;
            int offsetX = left + size / 2;

            for (int i = 0; i < tool.count; ++i) {
                tool.shadows[i].setPosition(offsetX, tool.top);
                offsetX += size + gap;
            }

            tool.cancelButton.setPosition(offsetX, tool.top);

            for (int i = 0; i < tool.count; ++i) {
                tool.tiles[i].start();
            }

            tool.tintC.start();

            return;
        }

        // The clear-tool check reads GameState.board, not this, so the two must be the same screen
        // for the check to apply here.
        PlayingScreen state = GameState.board;
        boolean clearActive = state.clearTool.visible;

        if (!clearActive){

            this.delayed.reset();

            int type = board.cells[row][col].frameIndex;
            int count = 0;

            // The scan is fixed at 10 by 10 cells and calls getCell(j, i), so j is the row and i
            // the column. Only idle cells of the tapped colour are counted.
            for (int i = 0; i < 10; ++i){
                for (int j = 0; j < 10; ++j){
                    PopcornSprite sprite = GameState.tiles.getCell(j, i);
                    if (sprite.idle && sprite.frameIndex == type){
                        ++count;
                    }
                }
            }

            // The piece counter shows the colour's icon and the count before the base selection
            // runs.
            this.menuPanel.icon.setBitmap(PieceCounter.icons[type]);
            this.menuPanel.count.setValue(count);
            this.menuPanel.steps.start();

            super.selectTile(row, col);
        }
    }

    public boolean isToolActive() {
        return this.breakTool2.visible || this.clearTool.visible || this.colorTool.visible;
    }

    /**
     * Sets frames to randomBelow(2) and step to 10 plus randomBelow(120), clears finished and
     * unlocks the stats.
     */
    private void setupGameTimer() {

        int period = GameUtil.randomBelow(2);
        int limit = 120;
        int range = GameUtil.randomBelow(limit);

        int delay = 10 + range;

        GameTimer timer = this.gameSettings;

        timer.finished = false;

        GameState.stats.setLocked(false);

        timer.frames = period;
        timer.step = delay;
    }

    /**
     * Order matters: level and score are cleared, each tool gets a count of 1 and the timer is set
     * before startLevel builds the board.
     */
    public void startNewGame() {
        this.setLevel(0);
        this.progress = 0;
        this.statsPanel.value = 0;
        this.statsPanel.maxValue = 0;
        this.statsPanel.refreshValue();

        this.breakTool2.setCount(1);
        this.clearTool.setCount(1);
        this.colorTool.setLives(1);

        this.setupGameTimer();

        this.startLevel();
    }

    /**
     * Difficulty 0 scales the level's score threshold through ParcelMath with factor 0.75. The
     * result is cast to int and cut down to a multiple of 100, so 1234 becomes 1200. Difficulty 2
     * uses the raw threshold, and any other difficulty gets a target of 0.
     */
    public void updateTarget() {

        int level = this.level;
        int difficulty = GameState.difficulty;

        int period;

        if (difficulty != 0) {
            if (difficulty == 2) {
                period = ResourceHelper.getScoreThreshold(level);
            } else {
                period = 0;
            }
        } else {
            double x = ResourceHelper.getScoreThreshold(level);
            period = (int) ParcelMath.multiplyWithDouble(x, x, x, x, 0.75) / 100 * 100;
        }

        this.target = period;

        LabelHolder hud = this.leftPanel;

        String str = GameUtil.format(GameUtil.getResourceString(R.string.TEXT_PLAYING_SCREEN_TARGET), period);
        hud.label.text = str;

        hud.label.refresh();
    }

    /**
     * The target is set before generateBoard because generateBoard writes it into the info panel.
     */
    public void startLevel() {
        this.resetBoard();

        ToggleState toggle = this.hud;

        toggle.enabled = false;
        toggle.pending = false;

        this.updateTarget();
        this.generateBoard();
    }

    /**
     * Shuffles the board and searches for a shuffle where at most two moves grow the largest group
     * by three cells. Each of three attempts treats the shared BoardSet list as a stack of
     * analysed boards. The top board tries its groups one by one: the group's cells are hidden,
     * the cells settle, and the result is analysed again. If every attempt fails, a fallback
     * measure is used, then row 0 gets painted pairs and the info panel starts.
     */
    private void generateBoard() {

        System.nanoTime();

        if (GameHolder.instance == null) {
            GameHolder.instance = new GameHolder();
            GameHolder.instance.gameSession = new BoardSet();
            GameHolder.instance.gameSession.boards = new ArrayList<>();
        }

        // The solver is created once and shared, and its boards list is the search stack.
        GameHolder solver = GameHolder.instance;

        // Up to three shuffles: keep one where a sequence of moves grows the first group by at least three
        int attempt = 0;
        boolean solved;
        attempts:
        while (true) {
            if (attempt >= 3) {
                solved = false;
                break;
            }

            ResourceHelper.randomizeBoards();

            app.board2.Board first = new app.board2.Board();
            first.reset();
            first.load();

            GameUtil.format("nMiniGroup:%d", first.pieces.size());
            int firstSize = first.maxValue();
            GameUtil.format("firstSize:%d", firstSize);

            int largest = -1;
            for (int i = 0; i < first.pieces.size(); i++) {
                CellList group = first.pieces.get(i);
                if (group.count() > largest) {
                    largest = group.count();
                }
            }

            // Clearing the stack drops the previous attempt's boards, so the search starts from
            // the fresh analysis only.
            solver.gameSession.boards.clear();
            solver.gameSession.boards.add(first);

            int best = firstSize;

            while (true) {
                boolean found;

                if (solver.gameSession.boards.size() > 0) {

                    BoardSet stack = solver.gameSession;
                    int size = stack.boards.size();

                    app.board2.Board state;
                    if (size >= 1) {
                        state = stack.boards.get(size - 1);
                    } else {
                        state = null;
                    }

                    state.apply();

                    // When the top board has no group after its cursor, it is popped and the
                    // search resumes from the board below. An empty stack ends the attempt.
                    if (!(state.cursor + 1 < state.pieces.size())) {
                        BoardSet popStack = solver.gameSession;
                        int count = popStack.boards.size();
                        if (count >= 1) {
                            popStack.boards.remove(count - 1);
                        }
                        continue;
                    }

                    // The cursor advances before use, so each group of the top board is tried
                    // once.
                    int next = ++state.cursor;
                    ArrayList<PopcornSprite> cells = state.pieces.get(next).cells;

                    for (int i = 0; i < cells.size(); i++) {
                        PopcornSprite cell = cells.get(i);
                        GameState.tiles.getCell(cell.row, cell.col).hide();
                    }

                    Board board = GameState.tiles;
                    ResourceHelper.baseRows = board.rows;
                    ResourceHelper.baseColumns = board.cols;

                    // Let cells fall into the emptied places
                    for (int col = 0; col < ResourceHelper.baseColumns; col++) {
                        for (int row = 0; row < ResourceHelper.baseRows; row++) {
                            PopcornSprite cell = GameState.tiles.getCell(row, col);

                            if (!cell.idle) {
                                int source = row;

                                while (true) {
                                    if (source >= ResourceHelper.baseRows) {
                                        source = -1;
                                        break;
                                    }
                                    if (GameState.tiles.getCell(source, col).idle) {
                                        break;
                                    }
                                    source++;
                                }

                                if (source == -1) {
                                    break;
                                }

                                PopcornSprite from = GameState.tiles.getCell(source, col);
                                cell.setFrame(from.frameIndex);
                                cell.setSelected(from.selected);

                                if (from.idle) {
                                    cell.show();
                                } else {
                                    cell.hide();
                                }

                                from.hide();
                            }
                        }
                    }

                    // Close empty columns
                    for (int col = 0; col < 10; col++) {
                        if (BoardUtils.isColumnEmpty(col)) {
                            int source = col;

                            do {
                                if (++source >= 10) {
                                    source = -1;
                                    break;
                                }
                            } while (BoardUtils.isColumnEmpty(source));

                            if (source == -1) {
                                break;
                            }

                            for (int row = 0; row < 10; row++) {
                                PopcornSprite from = GameState.tiles.getCell(row, source);

                                if (from.idle) {
                                    PopcornSprite to = GameState.tiles.getCell(row, col);
                                    to.setFrame(from.frameIndex);
                                    to.setSelected(from.selected);

                                    if (from.idle) {
                                        to.show();
                                    } else {
                                        to.hide();
                                    }

                                    from.hide();
                                }
                            }
                        }
                    }

                    app.board2.Board after = new app.board2.Board();
                    after.reset();
                    after.load();

                    // best keeps the largest group seen anywhere in this attempt, so a gain found
                    // on any branch is accepted.
                    int afterSize = after.maxValue();
                    if (afterSize > best) {
                        best = afterSize;
                    }

                    // The move did not yet gain three cells, so the loop goes back to the stack
                    // without accepting this board; a board after a first move is kept there, so
                    // a second move is tried from it.
                    if (best < firstSize + 3) {
                        // The stack never holds more than two boards, which limits the search to
                        // two moves from the shuffled board.
                        if (solver.gameSession.boards.size() < 2) {
                            solver.gameSession.boards.add(after);
                        }
                        continue;
                    }

                    BoardSet path = solver.gameSession;
                    String trace = "";

                    for (int i = 0; i < path.boards.size(); i++) {
                        app.board2.Board step = path.boards.get(i);

                        if (step.pieces.size() > 0) {
                            PopcornSprite cell = step.pieces.get(step.cursor).cells.get(0);
                            String pos = GameUtil.format("[%d, %d]", cell.row, cell.col);
                            trace = String.format(Locale.getDefault(), "%s%s", trace, pos);
                        }
                    }

                    first.apply();
                    found = true;
                } else {
                    found = false;
                }

                if (found) {
                    solved = true;
                    break;
                }

                attempt++;
                continue attempts;
            }
            break;
        }

        if (!solved) {
            // Fallback: up to ten shuffles, kept when they offer enough large groups
            int retry = 0;
            boolean accepted;

            while (true) {
                if (retry >= 10) {
                    accepted = false;
                    break;
                }

                ResourceHelper.randomizeBoards();

                if (TileGroupFinder.groups == null) {
                    TileGroupFinder.groups = new ArrayList<>();
                }

                TileGroupFinder.getInstance().findGroups(TileGroupFinder.groups);

                // The shuffle is kept only if fewer than 50 cells are marked, the largest group
                // has at least 4 cells, and groups of 3 or more total at least 15 cells.
                int measure = ResourceHelper.countMarkedCells();

                int largest = 0;
                for (int i = 0; i < TileGroupFinder.groups.size(); i++) {
                    CellList group = TileGroupFinder.groups.get(i);
                    if (group.count() >= largest) {
                        largest = group.count();
                    }
                }

                // Only groups of 3 or more count toward total: groups 5, 4, 3, 2, 2 give 12, so
                // that shuffle is rejected.
                int total = 0;
                for (int i = 0; i < TileGroupFinder.groups.size(); i++) {
                    CellList group = TileGroupFinder.groups.get(i);
                    if (group.count() >= 3) {
                        total += group.count();
                    }
                }

                if (measure < 50 && largest >= 4 && total >= 15) {
                    accepted = true;
                    break;
                }

                retry++;
            }

            // After ten rejected shuffles, one more shuffle is used without any check.
            if (!accepted) {
                ResourceHelper.randomizeBoards();
            }
        }

        if (FlagGrid.instance == null) {
            FlagGrid.instance = new FlagGrid();
        }

        FlagGrid painter = FlagGrid.instance;

        // Paint two neighbouring cells of row 0 with a colour that none of their neighbours has
        for (int pass = 0; pass < 10; pass++) {
            for (int col = 0; col < 10; col++) {
                // Row 0 is flagged cell by cell with isIsolated, once per pass.
                if (ResourceHelper.isIsolated(GameState.tiles.getCell(0, col))) {
                    painter.flags[0][col] = true;
                } else {
                    painter.flags[0][col] = false;
                }
            }

            int marked = 0;
            for (int col = 0; col < 10; col++) {
                if (painter.flags[0][col]) {
                    marked++;
                }
            }

            if (marked >= 0) {
                RandomPool.count = 0;

                // Every column c where c and c + 1 are both flagged is added to RandomPool, up to
                // 5000 entries, and one of them is taken as the pair's left cell.
                for (int col = 0; col < 9; col++) {
                    boolean[][] marks = painter.flags;
                    if (marks[0][col] && marks[0][col + 1]) {
                        int count = RandomPool.count;
                        if (count < 5000) {
                            RandomPool.values[count] = col;
                            count++;
                            RandomPool.count = count;
                        }
                    }
                }

                int left;
                if (RandomPool.count >= 1) {
                    left = RandomPool.take();
                } else {
                    left = -1;
                }

                if (left >= 0) {
                    PopcornSprite firstCell = GameState.tiles.getCell(0, left);
                    Board board = GameState.tiles;
                    left++;
                    PopcornSprite secondCell = board.getCell(0, left);

                    RandomPool.count = 0;

                    // Difficulty 2 draws from five colours, other difficulties from three.
                    int colors;
                    if (GameState.difficulty == 2) {
                        colors = 5;
                    } else {
                        colors = 3;
                    }

                    for (int option = 0; option < colors; option++) {
                        int count = RandomPool.count;
                        if (count < 5000) {
                            RandomPool.values[count] = option;
                            count++;
                            RandomPool.count = count;
                        }
                    }

                    // Colours are taken one at a time from the pool. A colour is rejected if it
                    // matches the left neighbour, the right neighbour, or the cell getCellBelow
                    // returns for either pair cell. The first colour not rejected paints both
                    // cells. If all are rejected, the pair is left as it was.
                    for (int option = 0; option < colors; option++) {
                        int color = RandomPool.take();

                        int firstRow = firstCell.row;
                        int leftCol = firstCell.col - 1;

                        PopcornSprite leftCell;
                        if (leftCol >= 0) {
                            leftCell = GameState.tiles.getCell(firstRow, leftCol);
                        } else {
                            leftCell = null;
                        }

                        PopcornSprite firstAbove = ResourceHelper.getCellBelow(firstCell);
                        PopcornSprite secondAbove = ResourceHelper.getCellBelow(secondCell);

                        int secondRow = secondCell.row;
                        int rightCol = secondCell.col + 1;

                        PopcornSprite rightCell;
                        if (rightCol < 10) {
                            rightCell = GameState.tiles.getCell(secondRow, rightCol);
                        } else {
                            rightCell = null;
                        }

                        boolean free = !(leftCell != null && leftCell.frameIndex == color);

                        if (firstAbove != null && firstAbove.frameIndex == color) {
                            free = false;
                        }
                        if (secondAbove != null && secondAbove.frameIndex == color) {
                            free = false;
                        }
                        if (rightCell != null && rightCell.frameIndex == color) {
                            free = false;
                        }

                        if (free) {
                            firstCell.setFrame(color);
                            secondCell.setFrame(color);
                            break;
                        }
                    }
                    // Each pass paints at most one pair, and a pass with no flagged neighbouring
                    // pair ends the loop, so ten passes allow at most ten pairs.
                    continue;
                }
                break;
            }
        }

        BoardUtils.refresh(true);

        PlayingScreen screen = GameState.board;

        TimedTransitionLayer infoPanel = screen.infoPanel;

        int stage = screen.level;
        int target = screen.target;

        // The stage shown is level plus one, so level 0 is shown as stage 1.
        String stageMsg = GameUtil.format(GameUtil.getResourceString(R.string.MESSAGE_PLAYING_SCREEN_STAGE), stage + 1);
        infoPanel.titleText.text = stageMsg;
        infoPanel.titleText.refresh();

        String targetMsg = GameUtil.format(GameUtil.getResourceString(R.string.MESSAGE_PLAYING_SCREEN_TARGET), target);
        infoPanel.subtitleText.text = targetMsg;
        infoPanel.subtitleText.refresh();

        infoPanel.delayTimer.start();
        infoPanel.start();
    }

    /**
     * Board settings are applied only while a suggestion is shown; update() calls this every
     * frame.
     */
    public void updateBoardSettings() {

        GameSettings settings = this.boardSettings;

        if (settings.suggestionShown) {
            settings.apply();
        }
    }

    /**
     * Resets this screen's own layers before the base reset. statsPanel.maxValue takes the current
     * score, the combo grid's cells are reset and then the grid itself, and board settings lose
     * their entries. All three tools are hidden, while the labels are kept visible so the next
     * level can reuse them.
     */
    @Override public void resetBoard() {

        TimedTransitionLayer layer = this.infoPanel;

        layer.titleText.visible = true;
        layer.subtitleText.visible = true;

        layer.reset();

        StatsPanel panel = this.statsPanel;

        // maxValue takes the current value, so the stats panel starts the level from the score
        // already earned.
        panel.maxValue = panel.value;
        panel.refreshValue();

        BonusFlash spawner = this.bonusSpawner;
        spawner.reset();

        CellGridLayer grid = this.comboPanel;
        Board gameBoard = GameState.tiles;
        int rows = gameBoard.rows;
        int columns = gameBoard.cols;
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < columns; ++j) {
                grid.cells[i][j].reset();
            }
        }
        grid.reset();

        GameSettings board = this.boardSettings;

        board.scrollTime = 0.0F;
        board.entries.clear();
        board.active = false;

        board.board.resetCells();

        this.sequence.resetSequence();

        this.delayed.finish();
        this.delayed.label.visible = true;

        PieceCounter bonus = this.menuPanel;

        bonus.hide();
        bonus.icon.visible = true;
        bonus.count.setVisible(true);

        this.breakTool2.hideAll();
        this.clearTool.hideAll();
        this.colorTool.hideAll();

        super.resetBoard();
    }

    /**
     * Unlike resetBoard, it disposes the labels of the end banner, info panel, delayed label and
     * tool panel, and releases each tool's buttons. The base clearBoard runs last.
     */
    @Override public void clearBoard() {

        StatsPanel panel = this.statsPanel;
        panel.progressBar.clear();

        BonusFlash spawner = this.bonusSpawner;
        spawner.reset();

        GameSettings settings = this.boardSettings;

        settings.scrollTime = 0.0F;
        settings.entries.clear();
        settings.active = false;

        settings.board.resetCells();

        LevelSequence sequence = this.sequence;
        sequence.reset();

        EndGameLabels bannerLabels = sequence.soundPlayer;
        bannerLabels.scoreLabel.dispose();
        bannerLabels.bonusLabel.dispose();

        TimedTransitionLayer infoPanel = this.infoPanel;

        infoPanel.reset();

        infoPanel.titleText.dispose();
        infoPanel.subtitleText.dispose();

        Delayed delayed = this.delayed;
        delayed.finish();
        delayed.label.dispose();

        PieceCounter menu = this.menuPanel;

        menu.hide();

        Delayed header = this.toolPanel;

        header.finish();
        header.label.dispose();

        LifeCounter clear = this.clearTool;
        clear.releaseButtons();

        ButtonBoard color = this.colorTool;
        color.releaseButtons();

        CounterPanel breaker = this.breakTool2;
        breaker.releaseButtons();

        super.clearBoard();
    }
}
