package app.board;

import app.support.BitmapHelper;

import java.util.ArrayList;

public class GameSettings {
  public boolean active;
  public GameBoard board;
  public ArrayList<PopcornSprite> entries;
  public float scrollTime;
  public boolean suggestionShown;

  public static boolean shouldShowSuggestion() {
    // A missing preference is first set to 1, so suggestions are shown by default.
    if (BitmapHelper.isMissingKey("PREF_SUGGESTION"))
      BitmapHelper.putIntPref("PREF_SUGGESTION", 1);
    return (BitmapHelper.getIntPref("PREF_SUGGESTION") != 1) ? false : true;
  }

  public void reset() {
    this.active = false;
    this.scrollTime = 0.0F;
    // Requires board to be set before reset is called.
    this.board.resetCells();
  }
}
