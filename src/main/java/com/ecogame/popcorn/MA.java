/*
 * Starts the game when Android creates the activity. It publishes itself through global_platform's
 * static fields, opens the "popcorn" shared preferences, sets GameUtil's random generator,
 * resources and screen size, and reads two stored int flags into GameState. It then fills
 * GameState with the shared objects, the art and the sounds, in that order. Next it puts a
 * GameView inside a RelativeLayout and hands that layout and the activity to the banner holder. It
 * ends by posting two handler messages and showing the save slot's first stage. On pause it saves
 * the game only while the save slot is at stage 6.
 */
package com.ecogame.popcorn;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.board.AdPresenter;
import app.board.LevelCell;
import app.board.ExitGameAlert;
import app.board.GameState;
import app.board.GameView;
import app.board.FontNames;
import app.board.HighScoreAlert;
import app.board.HudStyle;
import app.board.ImageSet;
import app.board.LoadGameAlert;
import app.board.MessageHandler;
import app.board.NewGameDialog;
import app.board.PopcornSprite;
import app.board.ScreenBounds;
import app.board.ScreenLayout;
import app.board.SoundController;
import app.board.Sprite;
import app.board.StageController;
import app.board.UiState;
import app.support.AdHolder;
import app.support.AdState;
import app.support.BitmapHelper;
import app.support.GameUtil;
import app.support.LayoutHolder;
import app.support.Size2D;
import app.support.SoundClip;
import app.support.TouchInput;

import java.util.ArrayList;
import java.util.Random;

/**
 * The activity: sets up the shared game state, loads the art and sounds, and runs GameView.
 */
public class MA extends Activity {
	/**
	 * Posted game messages are queued here; AdsTest looks for a pending 801 on this handler after
	 * tickReward.
	 */
	public MessageHandler handler;
	public GameView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All four global_platform fields point at this same activity, so code may reach it
		// through any of those names.
		global_platform.a = this;
		global_platform.instance = this;
		global_platform.activity = this;
		global_platform.context = this;
		handler = new MessageHandler();
		BitmapHelper.prefs = getSharedPreferences("popcorn", Context.MODE_PRIVATE);
		BitmapHelper.prefsEditor = BitmapHelper.prefs.edit();
		GameUtil.random = new Random();
		GameUtil.resources = getResources();
		Size2D size = GameUtil.getScreenSize();
		GameUtil.setScreenSize((int) size.width, (int) size.height);
		// Any stored value other than 2 leaves sound on.
		GameState.soundOn = BitmapHelper.getIntPref("PREF_SOUND_BOOL") != 2;
		GameState.finished = BitmapHelper.getIntPref("PREF_ONE_TOUCH") == 1;

		// The order matters. createState sets GameState.assets, which the banner lines below write
		// into. loadArt reads the screen width and height from GameState.xOffset and yOffset.
		createState();
		loadArt();
		loadSounds();

		RelativeLayout layout = new RelativeLayout(this);
		// The view is built once loading is done and becomes the layout's first child. AdsTest
		// later finds the banner view in this same layout.
		view = new GameView(this);
		layout.addView(view);
		setContentView(layout);
		GameState.assets.banner.activity = this;
		GameState.assets.banner.layout = layout;

		// The messages are posted only after the content view and the banner's layout exist.
		// AdsTest treats 802 as the message that creates the banner.
		GameUtil.postMessage(888);
		GameUtil.postMessage(802);
		// AdsTest waits for stage 1 before pressing any button.
		GameState.saveSlot.show(1);
	}

	/** Every shared object that a screen or a message reaches. */
	private void createState() {
		GameState.saveSlot = new UiState();
		GameState.screenFlow = new AdPresenter();
		GameState.settings = new TouchInput();
		GameState.stageController = new StageController();
		GameState.pieces = new ArrayList<>();
		GameState.sprites = new ArrayList<>();
		GameState.effectsList = new ArrayList<>();
		GameState.emitters = new ArrayList<>();
		// screen, rules and board start empty and are filled in later. AdsTest reads
		// GameState.board only after a game has started.
		GameState.screen = null;
		GameState.rules = null;
		GameState.board = null;

		AdState ads = new AdState();
		GameState.assets = ads;
		ads.banner = new LayoutHolder();
		ads.adHolder = new AdHolder();
		// Seconds: a banner stays up for level, the first interstitial loads after stars, a failed
		// load is asked again after lives, and coins is the wait after one was shown.
		ads.rewardPending = true;
		ads.level = 30;
		ads.stars = 30;
		ads.lives = 20;
		ads.coins = 60;

		// Each alert builds its dialog here, once, before any of them can be shown.
		GameState.alertDialog = new ExitGameAlert();
		GameState.alertDialog.createDialog();
		GameState.highScoreAlert = new HighScoreAlert();
		GameState.highScoreAlert.createDialog();
		GameState.loadGameAlert = new LoadGameAlert();
		GameState.loadGameAlert.createDialog();
		GameState.newGameDialog = new NewGameDialog();
		GameState.newGameDialog.createDialog();
	}

	/** The art that the screens read from GameState and the sprite classes' statics. */
	private void loadArt() {
		int width = GameState.xOffset;
		int height = GameState.yOffset;
		// A width of 1080 gives unit 108, and int division gives the same for 1085. That unit is
		// the cell size and the base of every HUD size below.
		int unit = width / 10;
		GameState.cellSize = unit;

		ScreenBounds bounds = new ScreenBounds();
		GameState.player = bounds;
		// Every bound scales from GameState.counter. Counter 60 gives width and offset 90,
		// rowIndex 48, speed 40 and count 42. speed multiplies before it divides in int
		// arithmetic, so counter 100 gives 66.
		bounds.startX = GameState.counter;
		bounds.width = (int) (GameState.counter * 1.5);
		bounds.offset = (int) (GameState.counter * 1.5);
		bounds.rowIndex = (int) (GameState.counter * 0.8);
		bounds.speed = GameState.counter * 2 / 3;
		bounds.count = (int) (GameState.counter * 0.7);

		ImageSet images = new ImageSet();
		GameState.level = images;
		// Only the background is stretched to the full screen. The plates are scaled to a height,
		// the button plate to 1.2 units (129 px when unit is 108).
		images.headerImage = BitmapHelper.loadBitmapScaled("bg_menu", width, height);
		images.footerImage = BitmapHelper.loadBitmapByHeight("plate_menu", unit);
		images.labelImage = BitmapHelper.loadBitmapByHeight("plate_label", unit);
		images.buttonImage = BitmapHelper.loadBitmapByHeight("plate_button", (int) (unit * 1.2));
		images.extraImage = BitmapHelper.loadBitmapByHeight("plate_extra", unit);

		// Frames 0 to 4 are unit squares, so PopcornSprite.frameBitmaps needs at least five slots.
		for (int i = 0; i < 5; i++) {
			PopcornSprite.frameBitmaps[i] = BitmapHelper.loadBitmapScaled("popcorn_" + i, unit, unit);
		}
		PopcornSprite.selectedBitmap = BitmapHelper.loadBitmapScaled("popcorn_select", unit, unit);

		ScreenLayout hud = new ScreenLayout();
		GameState.hud = hud;
		// With unit 108, box is 216 and top is 162. The score, progress, hint and combo boxes
		// share y 162, at x 108, width−108, width−324 and the centre.
		int box = unit * 2;
		int top = (int) (unit * 1.5);
		hud.scoreBox = box("hud_home", unit, unit, top);
		hud.progressBar = box("hud_start", unit, width - unit, top);
		hud.hintBox = box("hud_undo", unit, width - unit * 3, top);
		hud.comboBox = box("hud_combo", unit, width / 2, top);
		// The tool row sits below a tool's prompt (ButtonPanel.bottom) and above the selection label.
		int toolY = top + (int) (unit * 4.45);
		// The four tool boxes sit one box apart, at x 162, 378, 594 and 810 when unit is 108.
		hud.goalBox = box("hud_goal", unit, box / 2 + unit / 2, toolY);
		hud.movesBox = box("hud_moves", unit, box / 2 + unit / 2 + box, toolY);
		hud.levelBox = box("hud_level", unit, box / 2 + unit / 2 + box * 2, toolY);
		hud.bonusBox = box("hud_bonus", unit, box / 2 + unit / 2 + box * 3, toolY);
		hud.effectSprite = box("hud_effect", unit * 2, width / 2, height / 2);
		// A tool's OK and Cancel sit one unit below this box, clear of the stage and target labels.
		hud.headerSprite = box("hud_header", unit * 2, width / 2, (int) (unit * 1.25));
		// The stage and target labels sit between the top row and the piece counter.
		hud.statusStyle = style(width / 4, top + unit * 0.85f, unit / 2);
		// With unit 108, both labels sit at y 253.8 with size 54. This one is at three quarters of
		// the width, mirroring statusStyle at a quarter.
		hud.titleStyle = style(width * 3 / 4, top + unit * 0.85f, unit / 2);
	}

	/**
	 * Creates the named sprite through Sprite.createSprite with that height and sets its origin to
	 * (x, y).
	 */
	private static Sprite box(String name, int height, int x, int y) {
		Sprite sprite = Sprite.createSprite(name, height);
		sprite.originX = x;
		sprite.originY = y;
		return sprite;
	}

	/**
	 * Returns a new HudStyle positioned at (x, y) whose text field holds the default font name.
	 */
	private static HudStyle style(float x, float y, int textSize) {
		HudStyle style = new HudStyle();
		style.text = FontNames.defaultName();
		style.color = textSize;
		style.x = x;
		style.y = y;
		return style;
	}

	private void loadSounds() {
		// bgm and loop take 1 and 0.5 as their last two arguments. Every other clip takes 0.8 and
		// a count of 2, 4 or 8.
		SoundController sounds = new SoundController();
		GameState.effects = sounds;
		sounds.winSound = SoundClip.load("win", 2, 0.8f);
		sounds.loseSound = SoundClip.load("lose", 2, 0.8f);
		sounds.bgmSound = SoundClip.load("bgm", 1, 0.5f);
		sounds.loopSound = SoundClip.load("loop", 1, 0.5f);
		sounds.tapSound = SoundClip.load("tap", 4, 0.8f);
		sounds.starSound = SoundClip.load("star", 4, 0.8f);
		sounds.comboSound = SoundClip.load("combo", 2, 0.8f);
		sounds.buttonSound = SoundClip.load("button", 2, 0.8f);
		sounds.musicTrack = SoundClip.load("music", 2, 0.8f);
		sounds.popSound = SoundClip.load("pop", 8, 0.8f);
		sounds.errorSound = SoundClip.load("error", 2, 0.8f);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stage 6 is the one AdsTest's startClassicGame waits for once a game has begun. Other
		// stages save nothing here.
		if (GameState.saveSlot.stage == 6) {
			GameState.stageController.saveGame();
		}
	}
}
