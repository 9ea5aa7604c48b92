/*
 * Loads the ten-entry high score table from preferences, seeding it on first run. loadHighScores
 * needs nameTable filled first: seeding writes nameTable.keys as names, and loading maps stored
 * keys back to nameTable.displayNames. Names land in playerNames and scores in savedScores, slot 0
 * first.
 */
package app.board;

import app.support.BitmapHelper;
import app.support.GameUtil;
import com.ecogame.popcorn.R;

import java.util.Objects;

public class HighScores {
    public NameTable nameTable;
    public int[] scores = new int[10];
    public int[] savedScores = new int[10];
    public String[] playerNames = new String[10];

    /**
     * Stores the default player name only when none exists, so later calls return whatever name
     * was saved since.
     */
    public static String getPreferredName() {
        if (!BitmapHelper.hasKey("PREF_NAME_PREFERRED")) {
            BitmapHelper.putStringPref("PREF_NAME_PREFERRED", GameUtil.getResourceString(R.string.PLAYER_NAME_DEFAULT));
        }
        return BitmapHelper.getStringPref("PREF_NAME_PREFERRED");
    }

    public void loadHighScores() {
        // First run: ten descending scores from 60000 down to 5000 are written with the name keys
        // and committed before the marker key is set, so later calls skip seeding.
        if (BitmapHelper.isMissingKey("highscore_exist")) {
            this.scores[0] = 60000;
            this.scores[1] = 50000;
            this.scores[2] = 40000;
            this.scores[3] = 35000;
            this.scores[4] = 30000;
            this.scores[5] = 25000;
            this.scores[6] = 20000;
            this.scores[7] = 15000;
            this.scores[8] = 10000;
            this.scores[9] = 5000;
            for (int i = 0; i < 10; i++) {
                this.savedScores[i] = this.scores[i];
            }
            for (int i2 = 0; i2 < 10; i2++) {
                String name = GameUtil.format("%s_%d", "highscore_name", Integer.valueOf(i2));
                String score = GameUtil.format("%s_%d", "highscore_score", Integer.valueOf(i2));
                BitmapHelper.putStringPref(name, this.nameTable.keys[i2]);
                BitmapHelper.putIntPref(score, this.savedScores[i2]);
            }
            BitmapHelper.prefsEditor.commit();
            BitmapHelper.putIntPref("highscore_exist", 1);
        }
        // Each stored name is compared with equals, so none may be null; a name equal to keys[i]
        // is shown as displayNames[i], e.g. a match on keys[3] becomes displayNames[3], and any
        // other name is kept as stored.
        for (int i3 = 0; i3 < 10; i3++) {
            String name2 = GameUtil.format("%s_%d", "highscore_name", Integer.valueOf(i3));
            String score2 = GameUtil.format("%s_%d", "highscore_score", Integer.valueOf(i3));
            this.playerNames[i3] = BitmapHelper.getStringPref(name2);
            NameTable nameTable = this.nameTable;
            String str = this.playerNames[i3];
            Objects.requireNonNull(nameTable);
            boolean z = false;
            int i4 = 0;
            while (true) {
                if (i4 < 10) {
                    if (str.equals(nameTable.keys[i4])) {
                        z = true;
                        break;
                    }
                    i4++;
                } else {
                    break;
                }
            }
            // Stored keys are replaced by their display names
            if (z) {
                String[] strArr = this.playerNames;
                NameTable nameTable2 = this.nameTable;
                String str2 = strArr[i3];
                Objects.requireNonNull(nameTable2);
                int i5 = 0;
                while (true) {
                    if (i5 >= 10) {
                        break;
                    } else if (str2.equals(nameTable2.keys[i5])) {
                        str2 = nameTable2.displayNames[i5];
                        break;
                    } else {
                        i5++;
                    }
                }
                strArr[i3] = str2;
            }
            this.savedScores[i3] = BitmapHelper.getIntPref(score2);
        }
    }
}
