/*
 * Builds the play screen for the two game modes held in GameState.mode, saves the current board to
 * a file, and restores the chosen difficulty. startLevel first tears down any previous rules
 * object and screen. It then builds a scene, a board controller and their panels, tools, timers
 * and action queues, storing each object in GameState's static fields as it goes. Later steps read
 * objects that earlier steps stored there, so the order of assignments matters. saveGame reads
 * those same GameState fields plus the tile grid and writes them as a flat list of ints, to
 * "SaveClassic" for mode 0 and "SavePuzzle" for mode 1.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.Action;
import app.support.ActionQueue;
import app.support.AlphaAction;
import app.support.AlphaTween;
import app.support.BitmapHelper;
import app.support.BoolGrid;
import app.support.DelayAction;
import app.support.FadeAction;
import app.support.Font;
import app.support.GameUtil;
import app.support.HideAction;
import app.support.Label;
import app.support.NumberSprite;
import app.support.ParallelStep;
import app.support.PulseAction;
import app.support.RewardedAdHolder;
import app.support.ScaleAction;
import app.support.SequentialStep;
import app.support.ShowAction;
import app.support.Skin;
import app.support.SpriteImage;
import app.support.Timer;
import app.util.ResourceHelper;
import app.util.parcel.ParcelMath;

import com.ecogame.popcorn.R;

import java.util.ArrayList;

/**
 * Holds no state of its own; each method reads and writes static fields of GameState and helper
 * classes, so every call acts on whatever level is current.
 */
public class StageController {

	/**
	 * Mode 0 and mode 1 each build a full screen; any other mode value leaves GameState.rules and
	 * GameState.screen null after the teardown below.
	 */
	public void startLevel() {
		// The old board is cleared before its reference is dropped, and the null checks let the
		// first call run when no level exists yet.
		if (GameState.rules != null) {
			GameState.rules.clearBoard();
			GameState.rules = null;
		}
		if (GameState.screen != null) {
			GameState.screen.release();
			GameState.screen = null;
		}
		
		int mode = GameState.mode;
		if (mode == 0) {
			// The same GameScene is stored as both screen and stats; later steps (the board draw,
			// the colour buttons, setActive and the control bar) reach it through GameState.stats,
			// so this must come first.
			GameScene scene = new GameScene();
			GameState.screen = scene;
			GameState.stats = scene;
			scene.setup();
			
			scene.background = BitmapHelper.createImageAt(GameState.level.headerImage, 0.0f, 0.0f);
			ScreenLayout layout = GameState.hud;
			
			Sprite box = layout.scoreBox;
			// homeButton and restartButton are built from raw HUD bitmaps and added to
			// scene.sprites by hand, while the four buttons below come from scene.createButton.
			scene.homeButton = BitmapHelper.createSprite(box.bitmap, 60);
			scene.homeButton.setVisible(false);
			scene.homeButton.setPosition(box.originX, box.originY);
			scene.sprites.add(scene.homeButton);
			
			box = layout.progressBar;
			scene.restartButton = BitmapHelper.createSprite(box.bitmap, 0);
			scene.restartButton.setVisible(false);
			scene.restartButton.makeShadow();
			scene.restartButton.setPosition(box.originX, box.originY);
			scene.sprites.add(scene.restartButton);
			
			box = layout.goalBox;
			scene.timeButton = scene.createButton(box, 2);
			scene.timeButton.setVisible(false);

			box = layout.movesBox;
			scene.moveButton = scene.createButton(box, 3);
			scene.moveButton.setVisible(false);
			
			box = layout.levelBox;
			scene.menuButton = scene.createButton(box, 4);
			scene.menuButton.setVisible(false);
			
			box = layout.bonusBox;
			scene.hintButton = scene.createButton(box, 5);
			scene.hintButton.setVisible(false);
			scene.hintButton.setVisible(true);
		
			PlayingScreen board = new PlayingScreen();
			// The PlayingScreen is both the rules object torn down on the next startLevel and
			// GameState.board, which the piece counter and control bar read later in this method.
			GameState.rules = board;
			GameState.board = board;
			board.init();
			
			SceneState state = new SceneState();
			board.state = state;
			state.hidden = false;
			state.locked = false;
			
			// The board draws into GameState.stats (the scene set above) and is then sized 10 by
			// 10, matching the 10 by 10 tile loops below.
			board.board = ResourceHelper.createEnemyBoard();
			board.board.draw(GameState.stats);
			board.board.resize(10, 10);
			
			Sprite combo = GameState.hud.comboBox;
			double unit = GameState.cellSize;
			
			// The cell size is 0.7 of cellSize as scaled by scale5, and the board width uses
			// the same unit at 0.9.
			int cellSize = (int) ParcelMath.scale5(unit, unit, unit, unit, unit, 0.7);

			// Example: combo originY 100, height 40 and cellSize 20 give centerY = 100 + 20 + 10 =
			// 130, and with unit 20 startY = 10 + 130 = 140; startY later places the reward label.
			double centerY = combo.originY + combo.height / 2 + cellSize / 2;
			int startY = (int) (0.5 * unit + centerY);
			
			int boardWidth = (int) ParcelMath.scale5(unit, unit, unit, unit, unit, 0.9);
			
			// Row 9 is the last of the 10 rows; the footer label sits 1.36 of a scaled unit above
			// that row's y.
			int footerY = GameState.tiles.yCoords[9];
			double footerUnit = GameState.cellSize;
			footerY = footerY - (int) ParcelMath.scale5(footerUnit, footerUnit, footerUnit, footerUnit, footerUnit, 1.36);
			
			board.selector = ResourceHelper.createBoardState();
			board.tileCounter = new Spawner();
			board.bonusPanel = ResourceHelper.createPlayerBoard();
			board.scoreKeeper = ResourceHelper.createExplosionEffects();
			board.hintPanel = new BoardState();
			
			StatsPanel panel = new StatsPanel();
			board.statsPanel = panel;

			Sprite box1 = GameState.hud.comboBox;
			Bitmap image = box1.bitmap;
			int height1 = image.getHeight();
			
			SpriteImage levelImg = new SpriteImage();
			panel.levelLabel = levelImg;
			levelImg.setBitmap(image);
			
			panel.scoreBoard = new NumberSprite();
			
			Font font = new Font();
			double fontBase = height1;
			// The score digits are sized from the combo bitmap's height, not from cellSize.
			int fontSize = (int) ParcelMath.scale5(fontBase, fontBase, fontBase, fontBase, fontBase, 0.8);
			font.setFace(FontNames.defaultName(), fontSize);
			font.setColor(255, 255, 255);
			
			NumberSprite scoreNum = panel.scoreBoard;
			ArrayList<Bitmap> digits = new ArrayList<>();
			// Digit bitmaps are rendered from the white font into a temporary list that
			// NumberSprite.init takes as its glyph set.
			BitmapHelper.renderDigits(font, 0, 0, digits);
			scoreNum.init(0, digits);
			digits.clear();
			
			panel.progressBar = new Skin();
			panel.scoreBoard.attach(panel.progressBar);
			
			// The level image and the score number share the combo box origin, so they are drawn
			// at the same point.
			panel.levelLabel.setPosition(box1.originX, box1.originY);
			panel.scoreBoard.setPosition(box1.originX, box1.originY);
			
			panel.timer = new Timer();
			panel.timer.duration = 0.05f;
			
			board.leftPanel = board.createTitleLabel();
			board.rightPanel = board.createStatusLabel(GameState.stats);
			
			BonusFlash flash = new BonusFlash();
			board.bonusSpawner = flash;
			SpriteImage flashImage = flash.image = BitmapHelper.createImageFromFrame(GameState.hud.effectSprite);
			flashImage.visible = true;
			ActionQueue flashQueue = flash.queue = ActionQueue.create();
			// The flash queue runs in call order: scale, set alpha to 255, hide, then fade.
			ScaleAction.create(flash.image, 10.0f, flashQueue);
			AlphaAction.create(flash.image, 255.0f, flash.queue);
			HideAction.create(flash.image, flash.queue);
			FadeAction.create(flash.image, 10.0f, 1.0f, 0.1f, flash.queue);
			
			board.comboPanel = board.createBoardState();
			
			GameSettings ai = new GameSettings();
			board.boardSettings = ai;
	
			GameBoard grid = new GameBoard();
			ai.board = grid;
	
			int rows = 10;
			int cols = 10;
			
			// Each of the 100 tiles starts with index -1 and three actions: fade 1.0 to 0.85, fade
			// 0.85 to 1.0, and a 0.3 s pause, all owned by the tile.
			for (int i = 0; i < rows; ++i) {
				for (int j = 0; j < cols; ++j) {
					BoardTile cell = new BoardTile();
					cell.index = -1;
					cell.steps = new ArrayList<>();
	
					cell.fadeIn = FadeAction.create(null, 1.0f, 0.85f, 1.0f, cell);
					cell.fadeOut = FadeAction.create(null, 0.85f, 1.0f, 1.0f, cell);
					cell.pause = DelayAction.create(0.3f, cell);
	
					PopcornSprite cake = GameState.tiles.getCell(i, j);
					cell.popcorn = cake;
					
					cell.fadeIn.target = cake;
					cell.fadeOut.target = cake;
					cell.pause.target = cake;
				
					grid.cells[i][j] = cell;
				}
			}
	
			grid.stateHolder = new ParallelStep();
			grid.stateHolder.initSteps();
			
			ai.suggestionShown = GameSettings.shouldShowSuggestion();
			ai.entries = new ArrayList<>();
			
			// These ResourceHelper statics are replaced on every mode 0 start, so no pending cells
			// carry over from the last level.
			ResourceHelper.pendingCells = new ArrayList<>();
			ResourceHelper.mainConfig = new BoolGrid();
			
			LevelSequence stagePanel = new LevelSequence();
			board.sequence = stagePanel;

			EndGameLabels dlg = new EndGameLabels();
			stagePanel.soundPlayer = dlg;
			
			String fontName = FontNames.defaultName();
			// The label font size comes from cellSize. The bonus label uses 0.7 of that
			// size and sits two units below the score label.
			int size = GameState.cellSize;
			// Both end-game labels are centred horizontally. Example: yOffset 800 and cellSize 40
			// put the score label at y 400 and the bonus label at y 480, with font sizes 40 and
			// 28.
			float labelX = GameState.xOffset / 2;
			float labelY = GameState.yOffset / 2;
			
			Label label = new Label();
			dlg.scoreLabel = label;
			label.init(0, fontName, size, 0xff, 0xff, 0xff);
			label.setPosition(labelX, labelY);
			label.text = "msgBonus";
			label.refresh();
			
			double labelBase = size;
			float distance = labelY + GameState.cellSize * 2;
			
			label = new Label();
			dlg.bonusLabel = label;
			label.init(0, fontName, (int) (labelBase * 0.7), 0xff, 0xff, 0xff);
			label.setPosition(labelX, distance);
			label.text = "msgRemainBlock";
			label.refresh();
	
			dlg.scoreLabel.visible = true;
			dlg.bonusLabel.visible = true;

			// prepare is called only after both labels have been created and made visible.
			stagePanel.soundPlayer.prepare();
			
			// The title sprite takes twice cellSize as its second argument.
			String sprName = "title_game_over";
			int delay = GameState.cellSize;
			Sprite spr = Sprite.createSprite(sprName, delay * 2);

			SpriteImage spr1 = BitmapHelper.createImageFromFrame(spr);
			double screenHeight = GameState.yOffset;
			spr1.setPosition(GameState.xOffset / 2, (int) (screenHeight * 0.5));
			stagePanel.timerSprite = spr1;
			spr1.visible = true;
			
			ClassicEndScene reveal = new ClassicEndScene();
			stagePanel.scoreAnimator = reveal;
			// The reveal scene and the level sequence share one EndGameLabels object.
			reveal.dialog = stagePanel.soundPlayer;

			Flasher flasher = new Flasher();
			stagePanel.countdownAnimator = flasher;
			
			Timer timer = new Timer();
			flasher.timer = timer;
			timer.duration = 0.1f;
			
			Cascade cascade = new Cascade();
			stagePanel.bonusAnimator = cascade;

			Timer timer1 = new Timer();
			cascade.timer = timer1;
			timer1.duration = 0.25f;
			cascade.queue = new ArrayList<>();
			
			ClassicGameScene scene1 = new ClassicGameScene();
			stagePanel.fadeAnimator = scene1;
			
			// The score pulse targets the end-game score label; label2 is reused at 327, but
			// action1.target keeps this label.
			Label label2 = stagePanel.soundPlayer.scoreLabel;
			
			PulseAction action1 = new PulseAction();
			scene1.stage = action1;
			action1.target = label2;
			action1.interval = 0.1f;
			action1.repeats = 5;
			action1.loop = false;
	
			Shooter shooter = new Shooter();
			stagePanel.endAnimator = shooter;
			
			Timer timer2 = new Timer();
			shooter.timer = timer2;
			
			// The shooter's delay and its timer duration are both 0.3 s.
			shooter.delay = 0.3f;
			timer2.duration = 0.3f;
			
			PauseAnimator animator = new PauseAnimator();
			stagePanel.finalAnimator = animator;
			
			DelayAction action2 = new DelayAction();
			animator.delayAction = action2;
			action2.delay = 4.0f;
			
			AnimatedScene animScene = new AnimatedScene();
			stagePanel.resultAnimator = animScene;
			
			// The result animation acts on the same game-over title sprite as timerSprite: scale
			// by 0.2, hide, fade 0.2 to 1.0 over 0.3, then wait 3 s.
			animScene.overlay = stagePanel.timerSprite;
			
			ActionQueue action3 = ActionQueue.create();
			animScene.animation = action3;
			
			SpriteImage target = animScene.overlay;
			ScaleAction.create(target, 0.2f, action3);
			HideAction.create(animScene.overlay, animScene.animation);
			FadeAction.create(animScene.overlay, 0.2f, 1.0f, 0.3f, animScene.animation);
			DelayAction.create(3.0f, animScene.animation);
			
			TimedTransitionLayer top = new TimedTransitionLayer();
			board.infoPanel = top;
			
			// computeSizes must run before smallSize, mediumSize and largeSize are read for the
			// info labels.
			ResourceHelper.computeSizes();
			
			Label label1 = BitmapHelper.createTextLabel(FontNames.defaultName(), ResourceHelper.smallSize, 255, 255, 255);
			label1.setPosition(0.0f, ResourceHelper.mediumSize);
			top.titleText = label1;
			
			label2 = BitmapHelper.createTextLabel(FontNames.defaultName(), ResourceHelper.smallSize, 255, 255, 255);
			label2.setPosition(0.0f, ResourceHelper.largeSize);
			top.subtitleText = label2;

			Label label3 = top.titleText;
			label3.visible = true;
			
			Label label4 = top.subtitleText;
			label4.visible = true;
			
			Label lab = GameState.board.leftPanel.label;
			
			// The intro runs as one sequence: title slides in, subtitle slides in, the title label
			// pulses five times, then both info labels slide out together.
			SequentialStep action4 = new SequentialStep();
			action4.steps = new ArrayList<>();
			action4.current = null;
			
			ActionQueue action5 = ResourceHelper.buildSlideInAnimation(label3);
			ActionQueue action6 = ResourceHelper.buildSlideInAnimation(label4);
			
			PulseAction pulse = new PulseAction();
			pulse.target = lab;
			pulse.interval = 0.2f;
			pulse.repeats = 5;
			pulse.loop = false;
			
			ParallelStep items = new ParallelStep();
			items.initSteps();
			ActionQueue action7 = ResourceHelper.buildSlideOutAnimation(label3);
			ActionQueue action8 = ResourceHelper.buildSlideOutAnimation(label4);
			items.steps.add(action7);
			items.steps.add(action8);
			
			action4.steps.add(action5);
			action4.steps.add(action6);
			action4.steps.add(pulse);
			action4.steps.add(items);
			
			top.delayTimer = action4;
			
			Delayed footer = new Delayed();
			board.delayed = footer;
			
			// The footer text uses the same cellSize computed for the board and sits at footerY.
			int textSize = cellSize;
			int textY = footerY;
			
			Label textImage = BitmapHelper.createTextLabel(FontNames.defaultName(), textSize, 255, 255, 255);
			footer.label = textImage;
			textImage.setPosition(GameState.xOffset / 2, textY);
			textImage.visible = true;
			
			footer.source = ResourceHelper.buildFadeAnimation(textImage);
			
			PieceCounter pieceCounter = new PieceCounter();
			board.menuPanel = pieceCounter;
			
			double iconUnit = GameState.cellSize;
			// The icon size is 0.8 of cellSize. The icon and the count are placed 0.6 of an
			// icon to the left and right of the screen centre.
			int iconSize = pieceCounter.iconSize = (int) (iconUnit * 0.8);
			
			Sprite comboBox = GameState.hud.comboBox;
			float comboY = comboBox.originY;
			double comboHeight = comboBox.height;
			// Example: comboY 100 and height 40 give y = 100 + 64 = 164. With cellSize 40,
			// iconSize is 32 and spread 19, so centerX 240 gives leftX 221 and rightX 259.
			pieceCounter.y = comboY + (int) (comboHeight * 1.6);
			
			int centerX = GameState.xOffset / 2;
			double iconBase = iconSize;
			int spread = (int) (0.6 * iconBase);
			pieceCounter.leftX = centerX - spread;
			pieceCounter.rightX = centerX + spread;
			
			int scaledSize = pieceCounter.iconSize;
			// PieceCounter.icons is static, so this fills the shared icon set from the five
			// popcorn frames; the visible icon starts as icon 0.
			for (int i = 0; i < 5; i++) {
				Bitmap bitmap = PopcornSprite.frameBitmaps[i];
				PieceCounter.icons[i] = BitmapHelper.scaleToHeight(bitmap, scaledSize);
			}
			
			SpriteImage icon = new SpriteImage();
			icon.setBitmap(PieceCounter.icons[0]);
			icon.setPosition(pieceCounter.leftX, pieceCounter.y);
			icon.visible = true;
			pieceCounter.icon = icon;
			
			double countBase = pieceCounter.iconSize;
			Font countFont = new Font();
			countFont.setFace(FontNames.defaultName(), (int) (countBase * 0.8));
			countFont.setColor(255, 255, 255);
			
			NumberSprite count = new NumberSprite();
			ArrayList<Bitmap> countDigits = new ArrayList<>();
			BitmapHelper.renderDigits(countFont, 0, 0, countDigits);
			count.init(0, countDigits);
			countDigits.clear();
			
			pieceCounter.count = count;
			count.setPosition(pieceCounter.rightX, pieceCounter.y);
			pieceCounter.count.setVisible(true);
			// The count is attached to rowItem6 of the current screen, which is the scene built
			// above.
			pieceCounter.count.attach(GameState.screen.rowItem6);
			
			// Icon and count get separate tint queues run together in one parallel step.
			ActionQueue iconQueue = ButtonPanel.buildTint(pieceCounter.icon);
			ActionQueue countQueue = ButtonPanel.buildTint(pieceCounter.count);
			pieceCounter.steps = new ParallelStep();
			pieceCounter.steps.initSteps();
			pieceCounter.steps.steps.add(iconQueue);
			pieceCounter.steps.steps.add(countQueue);
			
			Delayed reward = new Delayed();
			board.toolPanel = reward;
			
			int rewardSize = cellSize;
			reward.label = BitmapHelper.createTextLabel(FontNames.defaultName(), rewardSize, 255, 255, 0);
			reward.label.text = GameUtil.getResourceString(R.string.MESSAGE_REWARD);
			reward.label.refresh();
			
			// The reward label reuses startY, placing it just below the combo box.
			int rewardY = startY;
			reward.label.setPosition(GameState.xOffset / 2, rewardY);
			reward.label.visible = true;
			reward.source = ResourceHelper.buildFadeAnimation(reward.label);
			
			LifeCounter clearTool = new LifeCounter();
			board.clearTool = clearTool;
			clearTool.init();
			clearTool.build();
			clearTool.setOverlayId(7);
			clearTool.setButtonId(6);
			
			app.board.Timer effect = new app.board.Timer();
			clearTool.effect = effect;
			
			CellGrid clearGrid = new CellGrid();
			effect.grid = clearGrid;
			// The clear effect gets its own 10 by 10 grid of empty snapshots, matching the tile
			// grid size.
			for (int i = 0; i < 10; i++) {
				for (int j = 0; j < 10; j++) {
					clearGrid.cells[i][j] = new PieceSnapshot();
				}
			}
			clearGrid.owner = new BoardState();
			effect.delay = new ParallelStep();
			
			ButtonBoard colorTool = new ButtonBoard();
			board.colorTool = colorTool;
			colorTool.init();
			colorTool.build();
			colorTool.setButtonId(10);
			
			// One button per popcorn colour, ids 100 to 104.
			for (int i = 0; i < 5; i++) {
				// Each colour button is the matching popcorn frame scaled to the tool's width,
				// added to the scene's sprites and paired with a tint queue in backs.
				app.support.Sprite colorButton = BitmapHelper.createSprite(BitmapHelper.scaleToHeight(PopcornSprite.frameBitmaps[i], colorTool.width), i + 100);
				GameState.stats.sprites.add(colorButton);
				colorTool.buttons[i] = colorButton;
				colorTool.backs[i] = ButtonPanel.buildTint(colorButton);
			}
			for (int i = 0; i < 5; i++) {
				colorTool.buttons[i].setVisible(true);
			}
			
			CounterPanel breakTool = new CounterPanel();
			board.breakTool2 = breakTool;
			breakTool.init();
			breakTool.init();
			breakTool.build();
			breakTool.setOverlayId(9);
			breakTool.setButtonId(8);
			
			double markUnit = GameState.cellSize;
			// The break mark uses the same 0.7 scaled cell size as the board cells.
			SpriteImage mark = breakTool.panel = BitmapHelper.createImage(BitmapHelper.loadBitmapByHeight("break_mark", (int) ParcelMath.scale5(markUnit, markUnit, markUnit, markUnit, markUnit, 0.7)));
			mark.visible = true;
			
			GameTimer gameTimer = new GameTimer();
			board.gameSettings = gameTimer;
			gameTimer.finished = false;
			// The countdown is a random value plus 10. It is at least 10, with a top end set by
			// how randomBelow treats 120.
			gameTimer.step = GameUtil.randomBelow(120) + 10;
			GameState.stats.setActive(false);
			gameTimer.owner = new RewardedAdHolder();
			
			ScreenComponents controls = new ScreenComponents();
			board.controlBar = controls;
			
			// The control bar collects the scene's buttons and the board's three tools, so it must
			// be built after all of them.
			GameScene classicScreen = GameState.stats;
			controls.button = classicScreen.restartButton;
			controls.primaryRow = classicScreen.timeButton;
			controls.secondaryRow = classicScreen.moveButton;
			controls.tertiaryRow = classicScreen.menuButton;
			
			PlayingScreen playing = GameState.board;
			controls.leftPanel = playing.clearTool;
			controls.rightPanel = playing.breakTool2;
			controls.bottomPanel = playing.colorTool;
			
			// Mode 0 passes the scene's rowItem3 to checkCells, while mode 1 passes the scene
			// itself.
			board.board.checkCells(scene.rowItem3);
			
		} else if (mode == 1) {
			
			// The stage icon size is 1.28 of cellSize. The lock width is half of that size
			// as scaled by scale4, and the check is 0.6 of it.
			LevelCell.cellSize = (int) (GameState.cellSize * 1.28F);
			// Example: cellSize 50 gives 64 pixel stage images, a lock scaled from 32 and a check
			// scaled from about 38.
			LevelCell.hiddenImage = BitmapHelper.loadSquare("stage_open", LevelCell.cellSize);
			LevelCell.revealedImage = BitmapHelper.loadSquare("stage_close", LevelCell.cellSize);
			LevelCell.selectedImage = BitmapHelper.loadSquare("stage_border", LevelCell.cellSize);
			
			double iconBase = LevelCell.cellSize;
			int lockWidth = (int) ParcelMath.multiplyWithDouble(iconBase, iconBase, iconBase, iconBase, 0.5);
			double lockBase = lockWidth;
			LevelCell.lockedImage = BitmapHelper.loadBitmapScaled("stage_lock", lockWidth, (int) ParcelMath.multiplyWithDouble(lockBase, lockBase, lockBase, lockBase, 1.0));
			
			double checkBase = LevelCell.cellSize;
			LevelCell.highlightImage = BitmapHelper.loadSquare("stage_check", (int) ParcelMath.multiplyWithDouble(checkBase, checkBase, checkBase, checkBase, 0.6));
			
			GameScreen scene = new GameScreen();
			GameState.screen = scene;
			// The GameScreen is stored as both screen and ui; the fail screen, status label and
			// control pair read it through GameState.ui.
			GameState.ui = scene;
			scene.setup();
			
			scene.background = BitmapHelper.createImageAt(GameState.level.headerImage, 0.0f, 0.0f);
			
			ScreenLayout hud = GameState.hud;
			// In this mode all three buttons come from scene.createButton; only the restart and
			// menu buttons get shadows.
			scene.homeButton = scene.createButton(hud.scoreBox, 60);
			scene.homeButton.setVisible(false);
			
			scene.restartButton = scene.createButton(hud.progressBar, 0);
			scene.restartButton.setVisible(false);
			scene.restartButton.makeShadow();
			
			scene.menuButton = scene.createButton(hud.hintBox, 1);
			scene.menuButton.setVisible(false);
			scene.menuButton.makeShadow();
			
			GameController infoScene = new GameController();
			// The GameController is both the rules object and GameState.controller, which the
			// intro and saveGame read later.
			GameState.rules = infoScene;
			GameState.controller = infoScene;
			infoScene.init();
			
			SceneState state = new SceneState();
			infoScene.state = state;
			state.hidden = false;
			state.locked = false;
			
			// Unlike mode 0, the board is drawn into the screen here without a resize call.
			infoScene.board = ResourceHelper.createEnemyBoard();
			infoScene.board.draw(GameState.ui);
			
			infoScene.selector = ResourceHelper.createBoardState();
			infoScene.tileCounter = new Spawner();
			infoScene.bonusPanel = ResourceHelper.createPlayerBoard();
			infoScene.scoreKeeper = ResourceHelper.createExplosionEffects();
			infoScene.hintPanel = new BoardState();
			
			Sequence panels = new Sequence();
			infoScene.sequence = panels;
			
			Animation fail = new Animation();
			panels.firstPhase = fail;
			
			double screenHeight = GameState.yOffset;
			// pendingCount is 0.65 of yOffset and sets the Replay row. Example: yOffset 800 and
			// rowIndex 20 put Replay at 520 and Skip at 520 - 30 = 490.
			UiBitmaps.pendingCount = (int) (screenHeight * 0.65);
			
			double unit = GameState.cellSize;
			Bitmap bitmap = BitmapHelper.loadBitmapByHeight("title_stage_fail", (int) (unit * 1.5));
			bitmap.getWidth();
			int titleX = GameState.xOffset / 2;
			int titleY = (int) (GameState.yOffset * 0.4F);
			
			SpriteImage failTitle = new SpriteImage();
			failTitle.setBitmap(bitmap);
			failTitle.setPosition(titleX, titleY);
			fail.sprite = failTitle;
			
			Bitmap skipBitmap = UiBitmaps.makeButtonLabel("Skip");
			int lineHeight = GameState.player.rowIndex;
			int buttonY = UiBitmaps.pendingCount;
			double lineBase = lineHeight;
			app.support.Sprite skip = BitmapHelper.createSprite(skipBitmap, 12);
			skip.setPosition(GameState.xOffset / 2, buttonY - (int) (lineBase * 1.5));
			fail.buttonA = skip;
			
			Bitmap replayBitmap = UiBitmaps.makeButtonLabel("Replay");
			double replayBase = GameState.yOffset;
			app.support.Sprite replay = BitmapHelper.createSprite(replayBitmap, 11);
			replay.setPosition(GameState.xOffset / 2, (int) (replayBase * 0.65));
			fail.buttonB = replay;
			
			fail.sprite.visible = true;
			fail.buttonA.setVisible(true);
			fail.buttonB.setVisible(true);
			
			// Only the two buttons are added to the screen's sprite list; the fail title is held
			// by the Animation.
			GameState.ui.sprites.add(fail.buttonA);
			GameState.ui.sprites.add(fail.buttonB);
			
			Flasher flasher = new Flasher();
			fail.sequence = flasher;
			Timer timer = new Timer();
			flasher.timer = timer;
			timer.duration = 0.1f;
			
			SpriteImage failImage = fail.sprite;
			// The fail title queue sets alpha 0, hides, tweens alpha from 0 to 255 over 3 s, then
			// waits 1 s.
			ActionQueue failQueue = ActionQueue.create();
			AlphaAction.create(failImage, 0.0f, failQueue);
			HideAction.create(failImage, failQueue);
			AlphaTween.create(failImage, 0.0f, 255.0f, 3.0f, failQueue);
			DelayAction.create(1.0f, failQueue);
			fail.fader = failQueue;
			
			app.support.Sprite skipTarget = fail.buttonA;
			app.support.Sprite replayTarget = fail.buttonB;
			// Skip and Replay are hidden together by one parallel step stored as fail.timer.
			ParallelStep buttonSteps = new ParallelStep();
			buttonSteps.initSteps();
			Action skipStep = new HideAction();
			skipStep.target = skipTarget;
			Action replayStep = new HideAction();
			replayStep.target = replayTarget;
			buttonSteps.steps.add(skipStep);
			buttonSteps.steps.add(replayStep);
			fail.timer = buttonSteps;
			
			SpriteAnimation clear = new SpriteAnimation();
			panels.secondPhase = clear;
			
			double clearUnit = GameState.cellSize;
			Bitmap clearBitmap = BitmapHelper.loadBitmapByHeight("title_stage_clear", (int) ParcelMath.scale7(clearUnit, clearUnit, clearUnit, clearUnit, clearUnit, clearUnit, clearUnit, 1.5));
			clearBitmap.getWidth();
			int clearX = GameState.xOffset / 2;
			int clearY = (int) (GameState.yOffset * 0.4F);
			
			SpriteImage clearTitle = new SpriteImage();
			clearTitle.setBitmap(clearBitmap);
			clearTitle.setPosition(clearX, clearY);
			clear.sprite = clearTitle;
			clearTitle.visible = true;
			
			ActionQueue clearQueue = clear.tween = ActionQueue.create();
			// The clear title queue follows the same steps as the fail title queue, with an
			// ShowAction placed first.
			ShowAction.create(clear.sprite, clearQueue);
			AlphaAction.create(clear.sprite, 0.0f, clear.tween);
			HideAction.create(clear.sprite, clear.tween);
			AlphaTween.create(clear.sprite, 0.0f, 255.0f, 3.0f, clear.tween);
			DelayAction.create(1.0f, clear.tween);
			
			// The status label is created before the title label here, the reverse of mode 0; both
			// must exist before the intro reads them.
			infoScene.rightPanel = infoScene.createStatusLabel(GameState.ui);
			infoScene.leftPanel = infoScene.createTitleLabel();
			
			String targetText = GameUtil.getResourceString(R.string.TEXT_PUZZLE_TARGET);
			Label targetLabel = infoScene.leftPanel.label;
			targetLabel.text = targetText;
			targetLabel.refresh();
			
			infoScene.comboPanel = infoScene.createBoardState();
			
			// The label sizes are reset only after the panels are created, and the intro reads their
			// labels through GameState.controller.
			ResourceHelper.computeSizes();
			
			Label scoreText = GameState.controller.rightPanel.label;
			Label goalText = GameState.controller.leftPanel.label;
			
			// The intro pulses the score label three times, waits 0.5 s, then pulses the goal
			// label five times.
			ActionQueue introQueue = new ActionQueue();
			introQueue.init();
			
			PulseAction scorePulse = new PulseAction();
			scorePulse.target = scoreText;
			scorePulse.interval = 0.2f;
			scorePulse.repeats = 3;
			scorePulse.loop = false;
			introQueue.steps.add(scorePulse);
			
			DelayAction.create(0.5f, introQueue);
			
			PulseAction goalPulse = new PulseAction();
			goalPulse.target = goalText;
			goalPulse.interval = 0.2f;
			goalPulse.repeats = 5;
			goalPulse.loop = false;
			introQueue.steps.add(goalPulse);
			
			infoScene.countdown = introQueue;
			
			// The pair holds the menu button first and the restart button second.
			PairHolder controls = new PairHolder();
			infoScene.pair = controls;
			GameScreen puzzleScreen = GameState.ui;
			controls.second = puzzleScreen.restartButton;
			controls.first = puzzleScreen.menuButton;
			
			infoScene.board.checkCells(scene);
		}
	}

	/**
	 * Writes the save file for the current mode; a mode other than 0 or 1 writes nothing.
	 */
	public void saveGame() {
		if (GameState.mode == 0) {
			ClassicSave config = ClassicSave.getInstance();
			config.level = GameState.difficulty;
			
			PlayingScreen board = GameState.board;
			// The saved score comes from the board's level field and the three tool counts from
			// each tool's score.
			config.score = board.level;
			config.progress = board.progress;
			
			config.breakCount = board.breakTool2.score;
			config.clearCount = board.clearTool.score;
			config.colorCount = board.colorTool.score;
			
			config.rowCount = GameState.tiles.rows;
			config.colCount = GameState.tiles.cols;
			
			// Each cell is stored as the flags getCellFlags returns, in row-major order over the
			// grid's current rows and cols.
			for (int i = 0; i < config.rowCount; ++i) {
				for (int j = 0; j < config.colCount; ++j) {
					PopcornSprite cake = GameState.tiles.getCell(i, j);
					int val = ResourceHelper.getCellFlags(cake);
					config.cells[i][j] = val;
				}
			}
			
			// The save is a flat list of ints, encoded and written as one buffer.
			GameUtil.resetPositions();
			// Layout: six header ints, then rows and cols, then rows times cols cell values. A 10
			// by 10 grid gives 8 + 100 = 108 ints.
			GameUtil.pushInt(config.level);
			GameUtil.pushInt(config.score);
			GameUtil.pushInt(config.progress);
			GameUtil.pushInt(config.breakCount);
			GameUtil.pushInt(config.clearCount);
			GameUtil.pushInt(config.colorCount);
			
			GameUtil.pushInt(config.rowCount);
			GameUtil.pushInt(config.colCount);
			
			for (int j = 0; j < config.rowCount; ++j) {
				for (int k = 0; k < config.colCount; ++k) {
					GameUtil.pushInt(config.cells[j][k]);
				}
			}
			
			// writePos counts the ints pushed since resetPositions, so times 4 is the byte length;
			// 108 ints make 432 bytes.
			int offset = GameUtil.writePos * 4;
			
			// The same byte length goes through the int-to-byte step, the block step and the file
			// write, so all three cover exactly the pushed data.
			GameUtil.intsToBytes(offset);
			GameUtil.decryptBlocks(offset);
			GameUtil.writeBufferToFile("SaveClassic", offset);
			
			// Only the classic save also stores the GameTimer phase as an int preference.
			BitmapHelper.putIntPref("msr_k9", GameTimer.getInstance().phase);
		}
		
		if (GameState.mode == 1) {
			// The puzzle save needs GameState.controller, which the mode 1 branch of startLevel
			// sets; it stores difficulty and the controller's goal.
			SaveData config = SaveData.getInstance();
			config.width = GameState.difficulty;
			config.height = GameState.controller.goal;
			
			config.rowCount = GameState.tiles.rows;
			config.colCount = GameState.tiles.cols;
			
			for (int i = 0; i < config.rowCount; ++i) {
				for (int j = 0; j < config.colCount; ++j) {
					PopcornSprite cake = GameState.tiles.getCell(i, j);
					int val = ResourceHelper.getCellFlags(cake);
					config.cells[i][j] = val;
				}
			}
			
			// Layout: four header ints, then the cells. A 10 by 10 grid gives 104 ints, or 416
			// bytes.
			GameUtil.resetPositions();
			GameUtil.pushInt(config.width);
			GameUtil.pushInt(config.height);
			GameUtil.pushInt(config.rowCount);
			GameUtil.pushInt(config.colCount);
			
			for (int j = 0; j < config.rowCount; ++j) {
				for (int k = 0; k < config.colCount; ++k) {
					GameUtil.pushInt(config.cells[j][k]);
				}
			}
			
			int offset = GameUtil.writePos * 4;
			GameUtil.intsToBytes(offset);
			GameUtil.decryptBlocks(offset);
			
			GameUtil.writeBufferToFile("SavePuzzle", offset);
		}
	}
	
	/**
	 * Reads GameState.stats, which in this class only the mode 0 branch of startLevel assigns.
	 */
	public void restoreState() {
		GameState.stats.stateReset();
		
		int idx = DifficultyScreen.loadDifficulty(0);
		
		// The loaded difficulty replaces GameState.difficulty, which saveGame writes as the first
		// int of either save.
		GameState.difficulty = idx;
		
		GameState.saveSlot.show(2);
	}
}
