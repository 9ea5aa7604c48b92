package app.board;

import com.ecogame.popcorn.R;

import app.grid.GridSize;
import app.rules.BoardRules;
import app.solver.MoveStack;
import app.solver.MoveState;
import app.support.GameUtil;
import app.support.NumberSprite;
import app.support.ObjectPool;
import app.support.RandomPool;
import app.support.Skin;
import app.util.parcel.ParcelMath;

import java.util.ArrayList;
import java.util.Locale;

public class PlayingScreen extends GameScreen2 {

    public ControlBar controlBar;
    public Delayed delayed;
    public BonusPanel menuPanel;
    public ColorTool colorTool;
    public LifeCounter clearTool;
    public StatsPanel statsPanel;
    public GameTimer gameSettings;
    public GameSettings boardSettings;
    public Spawner bonusSpawner;
    public TimedTransitionLayer infoPanel;
    public CounterPanel breakTool2;
    public HeaderPanel toolPanel;
    public LevelSequence sequence;

    public int progress;
    public int target;

    @Override public boolean processTouch() {
        // Touch is also consumed while the clear-tool confirm dialog or the info panel is showing.
        return super.processTouch() || this.clearTool.confirmDialog.isShowing || this.infoPanel.isActive;
    }

    @Override public void onLevelEnd() {

        GameState.ticker.stop();

        this.checkLevelFailed();
    }

    @Override public void update() {
        super.update();

        this.updateBoardSettings();

        if (this.progress < this.target) {
            this.bonusSpawner.reset();
        }

        boolean busy = GameState.screen.hud.busy;
        this.controlBar.button.setEnabled(!busy);
    }

    @Override public void clearSelectionIfIdle() {

        // A selection stays highlighted while any tool is active, because the tools use the
        // highlight to mark their target.
        if (this.isToolActive()) {
            return;
        }

        this.highlighter.clear();
    }

    @Override public void onActiveBoardTouched(ArrayList<PopcornSprite> sprites) {
        this.delayed.reset();

        this.menuPanel.hide();
        this.menuPanel.icon.hidden = true;
        this.menuPanel.counter.setVisible(true);

        this.hud.cancelTouch();
        this.hud.clearSelection();

        // Touch, drag and swipe flags are cleared and busy is set before the base handler runs.
        // update() disables the control button while busy is set.
        this.hud.touching = false;
        this.hud.dragging = false;
        this.hud.swiping = false;
        this.hud.busy = true;

        super.onActiveBoardTouched(sprites);
    }

    @Override public void checkLevelFailed() {

        // The fail sequence starts only when the target was not reached. oldIsLevelFail is set
        // before the banner runs.
        if (!BoardUtils.isTargetReached()) {
            this.toggle.oldIsLevelFail = true;

            LevelSequence sequence = this.sequence;
            sequence.state = 1;
            sequence.result = SequenceResult.FAILED;
            sequence.banner.start();
            sequence.start();
        }
    }

    public void addScore(int score, float startX, float startY) {

        Vector t = GameState.scoreCounter.position;

        float targetX = t.x;
        float targetY = t.y;

        Effect effect = this.effect;
        ObjectPool pool = effect.pool;
        Skin skin = effect.skin;
        EffectParticle particle = (EffectParticle) pool.obtain();

        NumberSprite label = particle.number;

        label.setSkin(skin);
        label.setValue(score);

        label.x = startX;
        label.y = startY;
        label.layout();

        // The score particle flies from the popped cell toward the score counter. The distance
        // value passed to the path is ten units.
        float distance = GameState.unit * 10;

        particle.motion.setPath(startX, startY, targetX, targetY, distance);
        particle.motion.start();

        particle.finished = false;

        pool.active.add(particle);

        // Progress is stored on the shared playing screen instance, and the stats panel shows that
        // total.
        PlayingScreen instance = GameState.playingScreen;
        instance.progress += score;
        instance.statsPanel.score = instance.progress;
        instance.statsPanel.refresh();

        // The bonus spawner starts once progress reaches target and only if it is not already
        // running. update() resets it while progress is below target.
        if (!(instance.progress < instance.target)) {

            Spawner spawner = instance.bonusSpawner;
            if (!spawner.active) {
                spawner.start();
            }
        }
    }

    @Override public void onCellPopped(PopcornSprite sprite, int i) {

        effect.spawn(sprite);

        // i indexes ScoreTable.points, so it must be a valid index into that table.
        int points = ScoreTable.points[i];
        this.addScore(points, sprite.x, sprite.y);
    }

    @Override public void onCellTapped(int row, int col) {

        boolean breaking = this.breakTool2.isActive;

        // Break mode: a new tap moves the single target by clearing the previous highlight and
        // marker before the new cell is marked.
        if (breaking) {

            CounterPanel breaker = this.breakTool2;

            GameState.playingScreen.highlighter.clear();

            if (breaker.hasTarget) {
                GameState.playingScreen.highlighter.clear();

                breaker.hasTarget = false;
                breaker.marker.hidden = true;
            }

            breaker.targetRow = row;
            breaker.targetCol = col;

            breaker.hasTarget = true;

            int x = GameState.board.columnX[col];
            int y = GameState.board.rowY[row];

            breaker.marker.setPosition(x, y);
            breaker.marker.hidden = false;

            GameState.screen.highlighter.highlight(row, col);

            breaker.message.text = GameUtil.getString(R.string.MESSAGE_TOOL_BREAK_A_BOX_2);
            breaker.message.refresh();

            breaker.panel.start();

            int offset = GameState.unit;
            int center = GameState.screenWidth / 2;

            // Confirm and cancel are placed one unit to the left and right of the screen centre.
            breaker.confirmButton.setPosition(center - offset, breaker.buttonY);
            breaker.cancelButton.setPosition(center + offset, breaker.buttonY);

            breaker.showAnimation.start();
            breaker.markerAnimation.start();

            return;
        }

        ColorTool tool = this.colorTool;
        boolean coloring = tool.isActive;

        if (coloring) {

            if (tool.hasTarget) {
                GameState.playingScreen.highlighter.clear();
                tool.hasTarget = false;
            }

            tool.targetRow = row;
            tool.targetCol = col;
            tool.hasTarget = true;

            GameState.screen.highlighter.highlight(row, col);

            tool.message.text = GameUtil.getString(R.string.MESSAGE_TOOL_CHANGE_COLOR_2);
            tool.message.refresh();
            tool.panel.start();

            int count = 5;

            for (int i = 0; count > i; ++i) {
                tool.colorButtons[i].setVisible(true);
            }

            PopcornSprite holder = GameState.board.cellAt(tool.targetRow, tool.targetCol);

            int type = holder.type;

            // Five colour buttons are made visible first, but outside mode 2 only the first four
            // are offered as choices.
            if (GameState.gameMode != 2) {
                count = 4;
            }

            tool.shownCount = 0;

            // Offer every colour except the one the cell already has
            for (int i = 0; count > i; ++i) {
                // The cell's own type is skipped, so shownCount is one less than count when the
                // type lies within range.
                if (i != type) {

                    int index = tool.shownCount;

                    tool.shownButtons[index] = tool.colorButtons[i];
                    tool.shownAnimations[index] = tool.colorAnimations[i];

                    tool.shownCount = index + 1;
                }
            }

            // The gap is 0.4 of a button size, and the row is centred with room for the cancel
            // button. For example, with size 100 and three colours shown: totalW = 300 + 120 =
            // 420, total = 520, and on a 1080-wide screen left = 280. The colour buttons then sit
            // at 330, 470 and 610, and cancel sits at 750.
            int size = tool.buttonSize;
            int gap = (int) (0.4D * size);

            int totalW = tool.shownCount * size + tool.shownCount * gap;
            int space = GameState.screenWidth;

            int total = size + totalW;

            int left = (space - total) / 2;
            int offsetX = left + size / 2;

            for (int i = 0; i < tool.shownCount; ++i) {
                tool.shownButtons[i].setPosition(offsetX, tool.buttonY);
                offsetX += size + gap;
            }

            tool.cancelButton.setPosition(offsetX, tool.buttonY);

            for (int i = 0; i < tool.shownCount; ++i) {
                tool.shownAnimations[i].start();
            }

            tool.showAnimation.start();

            return;
        }

        PlayingScreen state = GameState.playingScreen;
        boolean clearActive = state.clearTool.isActive;

        if (!clearActive){

            // Every live cell on the 10 by 10 board with the tapped cell's type is counted, and
            // the count is shown in the bonus panel.
            this.delayed.reset();

            int type = cellMap.cells[row][col].type;
            int count = 0;

            for (int i = 0; i < 10; ++i){
                for (int j = 0; j < 10; ++j){
                    PopcornSprite sprite = GameState.board.cellAt(j, i);
                    if (sprite.isAlive && sprite.type == type){
                        ++count;
                    }
                }
            }

            this.menuPanel.icon.image = BonusPanel.typeImages[type];
            this.menuPanel.counter.setValue(count);
            this.menuPanel.animation.start();

            super.onCellTapped(row, col);
        }
    }

    public boolean isToolActive() {
        return this.breakTool2.isActive || this.clearTool.isActive || this.colorTool.isActive;
    }

    private void setupGameTimer() {

        // The timer starts stopped with its icon hidden. delay is 10 plus a random value drawn
        // with limit 120.
        int period = GameUtil.randomInt(2);
        int limit = 120;
        int range = GameUtil.randomInt(limit);

        int delay = 10 + range;

        GameTimer timer = this.gameSettings;

        timer.running = false;

        GameState.timerIcon.setVisible(false);

        timer.period = period;
        timer.delay = delay;
    }

    public void clearScore() {
        this.setLevel(0);
        this.progress = 0;
        this.statsPanel.score = 0;
        this.statsPanel.shownScore = 0;
        this.statsPanel.refresh();

        // A new game gives each tool one use, then sets up the timer and starts level 0.
        this.breakTool2.setUses(1);
        this.clearTool.setCount(1);
        this.colorTool.setUses(1);

        this.setupGameTimer();

        this.startLevel();
    }

    public void updateTarget() {

        int level = this.level;
        int difficulty = GameState.gameMode;

        int period;

        // Mode 2 uses the table target as it is, mode 0 scales it, and any other mode has a target
        // of 0.
        if (difficulty != 0) {
            if (difficulty == 2) {
                period = BoardRules.targetFor(level);
            } else {
                period = 0;
            }
        } else {
            double x = BoardRules.targetFor(level);
            // The product is cast to int before the integer division, which rounds it down to a
            // multiple of 100. For example, 1234.9 becomes 1234 and then 1200.
            period = (int) ParcelMath.multiply(x, x, x, x, 0.75) / 100 * 100;
        }

        this.target = period;

        LabelHolder hud = this.hud2;

        String str = GameUtil.format(GameUtil.getString(R.string.TEXT_PLAYING_SCREEN_TARGET), period);
        hud.label.text = str;

        hud.label.refresh();
    }

    /**
     * The flags are cleared and the target is computed before the board is generated, because
     * generateBoard shows the current target in the info panel.
     */
    public void startLevel() {
        this.reset();

        ToggleState toggle = this.toggle;

        toggle.oldIsLevelClear = false;
        toggle.oldIsLevelFail = false;

        this.updateTarget();
        this.generateBoard();
    }

    private void generateBoard() {

        System.nanoTime();

        if (Solver.instance == null) {
            Solver.instance = new Solver();
            Solver.instance.stack = new MoveStack();
            Solver.instance.stack.states = new ArrayList<>();
        }

        Solver solver = Solver.instance;

        // Up to three shuffles: keep one where a sequence of moves grows the first group by at least three
        int attempt = 0;
        boolean solved;
        attempts:
        while (true) {
            if (attempt >= 3) {
                solved = false;
                break;
            }

            BoardRules.shuffle();

            MoveState first = new MoveState();
            first.collect();
            first.sort();

            GameUtil.format("nMiniGroup:%d", first.groups.size());
            int firstSize = first.firstSize();
            GameUtil.format("firstSize:%d", firstSize);

            int largest = -1;
            for (int i = 0; i < first.groups.size(); i++) {
                Group group = first.groups.get(i);
                if (group.size() > largest) {
                    largest = group.size();
                }
            }

            solver.stack.states.clear();
            solver.stack.states.add(first);

            // best records the largest firstSize seen on any explored board; the search stops once
            // it exceeds the starting value by three or more.
            int best = firstSize;

            while (true) {
                boolean found;

                if (solver.stack.states.size() > 0) {

                    MoveStack stack = solver.stack;
                    int size = stack.states.size();

                    MoveState state;
                    if (size >= 1) {
                        state = stack.states.get(size - 1);
                    } else {
                        state = null;
                    }

                    // Restoring the top state undoes the cell changes left by the previous trial
                    // move before the next group is tried.
                    state.restore();

                    // Once every group of this state has been tried it is popped, and the search
                    // backtracks to the state below.
                    if (!(state.index + 1 < state.groups.size())) {
                        MoveStack popStack = solver.stack;
                        int count = popStack.states.size();
                        if (count >= 1) {
                            popStack.states.remove(count - 1);
                        }
                        continue;
                    }

                    // index starts before the first group, so the pre-increment selects groups 0,
                    // 1, 2 and so on in turn.
                    int next = ++state.index;
                    ArrayList<PopcornSprite> cells = state.groups.get(next).cells;

                    for (int i = 0; i < cells.size(); i++) {
                        PopcornSprite cell = cells.get(i);
                        GameState.board.cellAt(cell.row, cell.col).kill();
                    }

                    Board board = GameState.board;
                    GridSize.rows = board.rows;
                    GridSize.columns = board.columns;

                    // Let cells fall into the emptied places
                    for (int col = 0; col < GridSize.columns; col++) {
                        for (int row = 0; row < GridSize.rows; row++) {
                            PopcornSprite cell = GameState.board.cellAt(row, col);

                            if (!cell.isAlive) {
                                int source = row;

                                while (true) {
                                    if (source >= GridSize.rows) {
                                        source = -1;
                                        break;
                                    }
                                    if (GameState.board.cellAt(source, col).isAlive) {
                                        break;
                                    }
                                    source++;
                                }

                                // No live cell remains further along this column, so every later
                                // row is already empty and the scan moves on to the next column.
                                if (source == -1) {
                                    break;
                                }

                                PopcornSprite from = GameState.board.cellAt(source, col);
                                cell.setType(from.type);
                                cell.setVariant(from.variant);

                                if (from.isAlive) {
                                    cell.revive();
                                } else {
                                    cell.kill();
                                }

                                from.kill();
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
                                PopcornSprite from = GameState.board.cellAt(row, source);

                                if (from.isAlive) {
                                    PopcornSprite to = GameState.board.cellAt(row, col);
                                    to.setType(from.type);
                                    to.setVariant(from.variant);

                                    if (from.isAlive) {
                                        to.revive();
                                    } else {
                                        to.kill();
                                    }

                                    from.kill();
                                }
                            }
                        }
                    }

                    MoveState after = new MoveState();
                    after.collect();
                    after.sort();

                    int afterSize = after.firstSize();
                    if (afterSize > best) {
                        best = afterSize;
                    }

                    // The move did not yet gain three cells, so the loop goes back to the stack
                    // without accepting this board.
                    if (best < firstSize + 3) {
                        if (solver.stack.states.size() < 1) {
                            solver.stack.states.add(after);
                        }
                        continue;
                    }

                    MoveStack path = solver.stack;
                    String trace = "";

                    for (int i = 0; i < path.states.size(); i++) {
                        MoveState step = path.states.get(i);

                        if (step.groups.size() > 0) {
                            PopcornSprite cell = step.groups.get(step.index).cells.get(0);
                            String pos = GameUtil.format("[%d, %d]", cell.row, cell.col);
                            trace = String.format(Locale.getDefault(), "%s%s", trace, pos);
                        }
                    }

                    // On success the board returns to its state before any trial move, so the
                    // shuffled board is kept, not the board after the moves.
                    first.restore();
                    found = true;
                } else {
                    found = false;
                }

                if (found) {
                    solved = true;
                    break;
                }

                // An empty stack means every removal order failed; the board is reshuffled and the
                // attempt count rises.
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

                BoardRules.shuffle();

                if (GroupCache.groups == null) {
                    GroupCache.groups = new ArrayList<>();
                }

                GroupFinder.getInstance().findGroups(GroupCache.groups);

                int measure = BoardRules.measure();

                int largest = 0;
                for (int i = 0; i < GroupCache.groups.size(); i++) {
                    Group group = GroupCache.groups.get(i);
                    if (group.size() >= largest) {
                        largest = group.size();
                    }
                }

                int total = 0;
                for (int i = 0; i < GroupCache.groups.size(); i++) {
                    Group group = GroupCache.groups.get(i);
                    if (group.size() >= 3) {
                        total += group.size();
                    }
                }

                if (measure < 50 && largest >= 4 && total >= 15) {
                    accepted = true;
                    break;
                }

                retry++;
            }

            if (!accepted) {
                BoardRules.shuffle();
            }
        }

        if (PairPainter.instance == null) {
            PairPainter.instance = new PairPainter();
        }

        PairPainter painter = PairPainter.instance;

        // Paint two neighbouring cells of row 0 with a colour that none of their neighbours has
        for (int pass = 0; pass < 10; pass++) {
            for (int col = 0; col < 10; col++) {
                if (BoardRules.isPairable(GameState.board.cellAt(0, col))) {
                    painter.marks[0][col] = true;
                } else {
                    painter.marks[0][col] = false;
                }
            }

            int marked = 0;
            for (int col = 0; col < 10; col++) {
                if (painter.marks[0][col]) {
                    marked++;
                }
            }

            if (marked >= 0) {
                RandomPool.count = 0;

                for (int col = 0; col < 9; col++) {
                    boolean[][] marks = painter.marks;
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
                    PopcornSprite firstCell = GameState.board.cellAt(0, left);
                    Board board = GameState.board;
                    left++;
                    PopcornSprite secondCell = board.cellAt(0, left);

                    RandomPool.count = 0;

                    // Colour choices are the first five types in game mode 2 and the first three
                    // otherwise.
                    int colors;
                    if (GameState.gameMode == 2) {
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

                    // Colours are drawn from the pool one at a time, and the first one absent from
                    // the left, right and above neighbours is given to both cells. If every colour
                    // clashes, the pair is left unchanged.
                    for (int option = 0; option < colors; option++) {
                        int color = RandomPool.take();

                        int firstRow = firstCell.row;
                        int leftCol = firstCell.col - 1;

                        PopcornSprite leftCell;
                        if (leftCol >= 0) {
                            leftCell = GameState.board.cellAt(firstRow, leftCol);
                        } else {
                            leftCell = null;
                        }

                        PopcornSprite firstAbove = BoardRules.cellAbove(firstCell);
                        PopcornSprite secondAbove = BoardRules.cellAbove(secondCell);

                        int secondRow = secondCell.row;
                        int rightCol = secondCell.col + 1;

                        PopcornSprite rightCell;
                        if (rightCol < 10) {
                            rightCell = GameState.board.cellAt(secondRow, rightCol);
                        } else {
                            rightCell = null;
                        }

                        boolean free = !(leftCell != null && leftCell.type == color);

                        if (firstAbove != null && firstAbove.type == color) {
                            free = false;
                        }
                        if (secondAbove != null && secondAbove.type == color) {
                            free = false;
                        }
                        if (rightCell != null && rightCell.type == color) {
                            free = false;
                        }

                        if (free) {
                            firstCell.setType(color);
                            secondCell.setType(color);
                            break;
                        }
                    }
                    continue;
                }
                break;
            }
        }

        BoardUtils.refresh(true);

        PlayingScreen screen = GameState.playingScreen;

        TimedTransitionLayer infoPanel = screen.infoPanel;

        int stage = screen.level;
        int target = screen.target;

        // level is zero-based, so the stage number shown is level + 1.
        String stageMsg = GameUtil.format(GameUtil.getString(R.string.MESSAGE_PLAYING_SCREEN_STAGE), stage + 1);
        infoPanel.stageLabel.text = stageMsg;
        infoPanel.stageLabel.refresh();

        String targetMsg = GameUtil.format(GameUtil.getString(R.string.MESSAGE_PLAYING_SCREEN_TARGET), target);
        infoPanel.targetLabel.text = targetMsg;
        infoPanel.targetLabel.refresh();

        infoPanel.animation.start();
        infoPanel.show();
    }

    public void updateBoardSettings() {

        GameSettings settings = this.boardSettings;

        if (settings.changed) {
            settings.apply();
        }
    }

    /**
     * Per-level state is cleared here, and every tool is closed before the base reset.
     */
    @Override public void reset() {

        TimedTransitionLayer layer = this.infoPanel;

        layer.stageLabel.hidden = true;
        layer.targetLabel.hidden = true;

        layer.hide();

        StatsPanel panel = this.statsPanel;

        panel.shownScore = panel.score;
        panel.refresh();

        Spawner spawner = this.bonusSpawner;
        spawner.reset();

        CellGridLayer grid = this.cellGrid;
        Board gameBoard = GameState.board;
        int rows = gameBoard.rows;
        int columns = gameBoard.columns;
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < columns; ++j) {
                grid.cells[i][j].reset();
            }
        }
        grid.reset();

        GameSettings board = this.boardSettings;

        board.timer = 0.0F;
        board.items.clear();
        board.running = false;

        board.animation.reset();

        this.sequence.reset();

        this.delayed.hide();
        this.delayed.label.hidden = true;

        BonusPanel bonus = this.menuPanel;

        bonus.hide();
        bonus.icon.hidden = true;
        bonus.counter.setVisible(true);

        this.breakTool2.close();
        this.clearTool.close();
        this.colorTool.close();

        super.reset();
    }

    /**
     * release disposes the labels and tools that reset only hides, so the screen needs setting up
     * again before reuse.
     */
    @Override public void release() {

        StatsPanel panel = this.statsPanel;
        panel.scoreLabel.release();

        Spawner spawner = this.bonusSpawner;
        spawner.reset();

        GameSettings settings = this.boardSettings;

        settings.timer = 0.0F;
        settings.items.clear();
        settings.running = false;

        settings.animation.reset();

        LevelSequence sequence = this.sequence;
        sequence.reset();

        EndGameLabels bannerLabels = sequence.labels;
        bannerLabels.title.dispose();
        bannerLabels.subtitle.dispose();

        TimedTransitionLayer infoPanel = this.infoPanel;

        infoPanel.hide();

        infoPanel.stageLabel.dispose();
        infoPanel.targetLabel.dispose();

        Delayed delayed = this.delayed;
        delayed.hide();
        delayed.label.dispose();

        BonusPanel menu = this.menuPanel;

        menu.hide();

        HeaderPanel header = this.toolPanel;

        header.hide();
        header.label.dispose();

        LifeCounter clear = this.clearTool;
        clear.dispose();

        ColorTool color = this.colorTool;
        color.dispose();

        CounterPanel breaker = this.breakTool2;
        breaker.dispose();

        super.release();
    }
}
