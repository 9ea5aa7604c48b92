/*
 * Static registry through which the board classes reach shared screens, controllers, dialogs,
 * sounds and board objects, along with global values such as mode, difficulty and the per-frame
 * speed step. Every field is public and static, so any class can read or replace it at any time.
 */
package app.board;

import app.support.TouchInput;
import app.support.Skin;

import java.util.ArrayList;

public class GameState {
  public static byte[] buffer = new byte[800000];
  public static AdPresenter screenFlow;
  public static app.support.AdState assets;
  public static PlayingScreen board;
  public static ArrayList<Cell> cellPool;
  public static int combo;
  public static GameController controller;
  public static i.a listener;
  public static int counter;
  public static StageController stageController;
  public static Skin leftButton;
  public static boolean soundOn;
  /**
   * LoadGameAlert sets this from the saved level before it rebuilds the scores and timings.
   */
  public static int difficulty;
  /**
   * Enemy and GameSettings add this to their elapsed timers on each update.
   */
  public static float speed;
  public static GameScene stats;
  public static int cellSize;
  /**
   * LoadGameAlert reads the classic save when this is 0 and the puzzle save when it is 1, and
   * BoardState restores counters only when it is 0.
   */
  public static int mode;
  public static GameScreen ui;
  public static ImageSet level;
  public static int levelCount;
  public static HighScoreAlert highScoreAlert;
  public static boolean finished;
  public static ArrayList<PopcornSprite> pieces;
  public static ScreenLayout hud;
  public static NewGameDialog newGameDialog;
  public static ScreenBounds player;
  
  public static boolean paused;
  
  public static BitmapFrames score;
  
  public static ArrayList<Cell> sprites;
  
  public static ItemListScreen screen;
  
  public static int[] scores = new int[1000];
  
  public static byte[] bytes = new byte[4000];
  
  public static TouchInput settings;
  
  public static SoundController effects;
  
  public static ArrayList<Cell> effectsList;
  
  public static Board tiles;
  
  public static Skin rightButton;
  
  public static ExitGameAlert alertDialog;
  
  public static GameRules rules;
  
  public static LoadGameAlert loadGameAlert;
  
  public static UiState saveSlot;
  
  public static int xOffset;
  
  public static int yOffset;
  
  public static float scale;
  
  public static int rows;
  
  public static ArrayList<Cell> emitters;
  
  /**
   * The one shared state object; callers check it before using the static fields.
   */
  public static final GameState instance = new GameState();
}
