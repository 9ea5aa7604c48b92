/*
 * Name-entry dialog for a new high score, created with state 1001. OK inserts the current progress
 * and the typed name into a ten-row table kept highest first, rewrites all rows to preferences,
 * and refreshes the high score screen. It then logs the choice and deletes the classic save file.
 * Cancel only logs the choice.
 */
package app.board;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import app.support.AlertBase;
import app.support.BitmapHelper;
import app.support.GameUtil;
import app.support.Label;
import app.support.NegativeButtonListener;
import app.support.PositiveButtonListener;

import com.ecogame.popcorn.R;
import com.ecogame.popcorn.global_platform;

import java.io.File;
import java.util.Objects;

public class HighScoreAlert extends AlertBase {
  public EditText nameInput;
  
  @Override
  public void onNegative() {
    super.onNegative();
    HighScoreScreen highScoreScreen= HighScoreScreen.getInstance();
    Objects.requireNonNull(highScoreScreen);
    EventLogger.logEvent("AlertHighScore", "No");
  }
  
  @Override
  public void onPositive() {
    super.onPositive();
    int moves = GameState.board.progress;
    String name = this.nameInput.getText().toString();
    HighScoreScreen instance = HighScoreScreen.getInstance();
    HighScores scoreTable = instance.scoreTable;
    // Starts at slot 9 and shifts each entry down while the new score beats the one above it; with
    // 90, 70, 50 in slots 0 to 2 and 60 moves, the loop stops at 2 because 60 <= 70, and 50 moves
    // to slot 3.
    int insertionIndex = 9;
    while (insertionIndex > 0) {
      int previousRank = insertionIndex - 1;
      // A tie stops the shift, so an equal score is placed below the one already stored.
      if (moves <= scoreTable.savedScores[previousRank])
        break; 

      scoreTable.playerNames[insertionIndex] = scoreTable.playerNames[previousRank];
      scoreTable.savedScores[insertionIndex] = scoreTable.savedScores[previousRank];
      insertionIndex--;
    }
    // The entry that was in slot 9 before the call is gone after this line.
    scoreTable.savedScores[insertionIndex] = moves;
    scoreTable.playerNames[insertionIndex] = name;
    // All ten rows are written under highscore_name_N and highscore_score_N, then committed once.
    for (insertionIndex = 0; insertionIndex < 10; insertionIndex++) {
      String nameKey = GameUtil.format("%s_%d", "highscore_name", insertionIndex);

      String scoreKey = GameUtil.format("%s_%d", "highscore_score", insertionIndex);
      BitmapHelper.putStringPref(nameKey, scoreTable.playerNames[insertionIndex]);
      BitmapHelper.putIntPref(scoreKey, scoreTable.savedScores[insertionIndex]);
    }
    BitmapHelper.prefsEditor.commit();
    instance.loadScores();
    instance.secondaryButton.setVisible(true);
    HighScoreLayout layout = instance.layout;
    Label label = instance.statusText;
    float destinationY = layout.rowY;
    // Puts the status text at half of GameState.xOffset across and at the layout's rowY.
    label.setPosition(GameState.xOffset / 2, destinationY);

    EventLogger.logEvent("AlertHighScore", "Yes");

    Objects.requireNonNull(ClassicSave.getInstance());
    // the finished classic game's save file is removed once its score is recorded
    String savePath = global_platform.activity.getExternalFilesDir(null) + "/SaveClassic";
    // If the file is missing or the delete fails, only a message is printed, and any exception is
    // swallowed, so the score stays saved either way.
    try {
      File file = new File(savePath);
      if (file.exists()) {
        boolean delete = file.delete();
        System.out.println("Application able to delete the file and result is: " + delete);
      } else {
        System.out.println("Application doesn't able to delete the file");
      }
    } catch (Exception e) {}
  }
  
  public void createDialog() {
    String str1 = GameUtil.getResourceString(R.string.BTN_OK);
    String str3 = GameUtil.getResourceString(R.string.BTN_CANCEL);
    String str2 = GameUtil.getResourceString(R.string.STR_ALERT_HIGH_SCORE_TITLE);
    String str = GameUtil.getResourceString(R.string.STR_ALERT_HIGH_SCORE_MESSAGE);
    AlertDialog.Builder builder = new AlertDialog.Builder(global_platform.activity);
    builder.setTitle(str2);
    builder.setMessage(str);
    this.nameInput = new EditText(global_platform.activity);


    InputFilter[] FilterArray = new InputFilter[1];

    // Limits the typed name to 14 characters.
    FilterArray[0] = new InputFilter.LengthFilter(14);
    this.nameInput.setFilters(FilterArray);
    builder.setView(this.nameInput);
    str2 = HighScores.getPreferredName();
    // An empty preferred name leaves the field blank.
    if (str2.length() > 0) {
      this.nameInput.setText(str2, TextView.BufferType.EDITABLE);
    }
    builder.setPositiveButton(str1, new PositiveButtonListener(this));
    builder.setNegativeButton(str3, new NegativeButtonListener(this));
    this.dialog = builder.create();
    // Back cannot dismiss the dialog, so the user has to press OK or Cancel.
    this.dialog.setCancelable(false);
    int i = 1001;
    this.state = i;
  }
}
