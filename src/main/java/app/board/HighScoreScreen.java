/*
 * Builds and runs the high score screen, one instance kept in GameState.saveSlot.iconPanel and
 * built on the first getInstance call. create derives column and row positions from shared screen
 * metrics, makes the header, title, thirty row labels, a status label and two buttons, then fills
 * a ten-entry score table with fixed keys and resource names and loads it. loadScores copies the
 * table's names and scores into the labels. update places the status label and update button once
 * each time showAlert is set, and onMenuKey routes ids 0 and 2. release disposes the labels and
 * drops the table.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.*;
import app.support.Sprite;
import app.util.parcel.ParcelMath;

import com.ecogame.popcorn.R;

import java.util.Objects;

/** Screen to display the list of top scores. */
public class HighScoreScreen extends SpriteLayer
{
    /**
     * Score from the finished game; compared with the tenth saved score in update and cleared by
     * menu id 0.
     */
    public int lastScore;
    /**
     * When true, menu id 0 resets and restarts the board instead of only switching screen.
     */
    public boolean newHighScore;
    /**
     * One-shot request: update acts on it once and then clears it.
     */
    public boolean showAlert;
    public HighScoreLayout layout;
    public HighScores scoreTable;

    public Label statusText;
    public Sprite primaryButton;
    public Sprite secondaryButton;
    public SpriteImage headerSprite;
    public SpriteImage titleSprite;
    public Label[] rankLabels = new Label[10];
    public Label[] nameLabels = new Label[10];
    public Label[] scoreLabels = new Label[10];

    public static HighScoreScreen getInstance()
    {
        UiState screen = GameState.saveSlot;

        // The first call creates and builds the screen; later calls return the stored instance.
        if (screen.iconPanel == null)
        {
            screen.iconPanel = new HighScoreScreen();
            screen.iconPanel.create();
        }

        return GameState.saveSlot.iconPanel;
    }

    @Override
    public void release()
    {
        Objects.requireNonNull(headerSprite);
        Objects.requireNonNull(titleSprite);
        statusText.dispose();
        secondaryButton.updateLayout();

        for (int i = 0; i < 10; i++)
        {
            rankLabels[i].dispose();
            nameLabels[i].dispose();
            scoreLabels[i].dispose();
        }

        primaryButton.updateLayout();
        scoreTable = null;
        super.release();
    }

    @Override
    public void draw()
    {
        // Header first so title, status and row labels paint over it; the base draw runs last.
        headerSprite.draw();
        titleSprite.draw();
        statusText.draw();

        for (int i = 0; i < 10; i++)
        {
            rankLabels[i].draw();
            nameLabels[i].draw();
            scoreLabels[i].draw();
        }

        super.draw();
    }

    @Override
    public void create()
    {
        super.create();
        layout = new HighScoreLayout();

        Bitmap okText;
        okText = UiBitmaps.makeButtonLabel(GameUtil.getResourceString(R.string.BTN_OK));

        app.board.Sprite ok;
        ok = new app.board.Sprite();
        layout.okButton = ok;
        ok.setBitmap(okText);
        Bitmap wideText;
        wideText = UiBitmaps.makeButtonLabel(GameUtil.getResourceString(R.string.BTN_HIGHSCORE_UPDATE));

        app.board.Sprite updateButton;
        updateButton = new app.board.Sprite();
        layout.highScoreButton = updateButton;
        updateButton.setBitmap(wideText);
        int s;
        s = GameState.counter;

        int screen;
        screen = GameState.xOffset;
        double d;
        d = (double) s;

        int margin;
        // Margin comes from ParcelMath on GameState.counter with factor 1.5; column 2 sits at
        // twice the margin and column 3 the same margin in from xOffset, the width whose half
        // serves as centre.
        margin = (int) ParcelMath.multiplyWithDouble(d, d, d, d, 1.5);
        layout.column1X = margin;
        layout.column2X = 2 * margin;
        layout.column3X = screen - margin;

        ScreenBounds bounds;
        bounds = GameState.player;

        int available;
        // Vertical space left for the table: yOffset minus the player bounds' startX, width and
        // offset fields.
        available = GameState.yOffset - bounds.startX - bounds.width - bounds.offset;

        int gap;
        double r;
        r = bounds.speed;

        gap = (int) ParcelMath.scale5(r, r, r, r, r, 0.7D);
        layout.rowGap = gap;

        double space;

        space = (double) available;
        // Padding splits what is left after 10.5 row gaps into 12.8 parts, truncated to int; e.g.
        // available 1000, gap 40: (1000 - 420) / 12.8 = 45.3, stored as 45.
        layout.rowPadding = (int) ((space - 10.5D * ((double) gap)) / 12.8D);

        int half;
        // Halved twice with integer division; e.g. a button 81 high gives half 40 and a quarter of
        // 20, added once above and once below rowY.
        half = layout.highScoreButton.height / 2;

        float startY;
        startY = (float) bounds.getEndX()
                + layout.rowPadding
                + (float) (half / 2);
        layout.rowY = startY;

        // The first score row lies below rowY by a quarter button height, one padding and one gap.
        layout.contentTop = startY
                + (float) (half / 2)
                + layout.rowPadding
                + (float) layout.rowGap;

        int total;
        total = layout.rowGap;

        int fh;
        fh = (int) ParcelMath.multiplyWithDouble((double) total, (double) total, (double) total, (double) total, 0.6D);
        layout.footerHeight = fh;

        // The OK button is centred horizontally at the height from the bounds' getScreenX.
        layout.headerY = (float) bounds.getScreenX();
        layout.centerX = GameState.xOffset / 2;
        app.board.Sprite ok2;

        ok2 = layout.okButton;
        ok2.originX = layout.centerX;
        ok2.originY = layout.headerY;
        headerSprite = UiBitmaps.createHeaderSprite(this);
        String title;

        title = GameUtil.getResourceString(R.string.TITLE_SCREEN_HIGH_SCORES);
        titleSprite = UiBitmaps.createTitleSprite(title, this);
        // Order matters: layoutBoard creates the labels that updateRankLabels fills, and both read
        // the layout fields set above.
        layoutBoard();
        updateRankLabels();
        createButtons();

        HighScores table;
        table = new HighScores();
        scoreTable = table;
        // Ten fixed keys are paired by index with ten resource display names before the table
        // loads.
        table.nameTable = new NameTable();
        String[] ids;
        ids = table.nameTable.keys;
        ids[0] = "d48221de-8a2e-4b28-b783-50a3bc257fa5";
        ids[1] = "3332b32e-7f77-47d8-9544-4a99818d2f19";
        ids[2] = "163368bd-3632-4f6f-9ee5-5fd5034e469f";
        ids[3] = "af90d487-9f24-47ba-88b7-8c285873beca";
        ids[4] = "50472393-3cb9-4297-a690-5ffc3e77a2ca";
        ids[5] = "1618a06f-fb49-467b-af90-6b92b7eb188a";
        ids[6] = "494669d5-d4da-4da9-88eb-e2363b142ab4";
        ids[7] = "05336bbc-15a5-4b6f-aea3-4a3c154a78d1";
        ids[8] = "78c56d61-9d31-4124-96c8-da6016addc87";
        ids[9] = "44778bcb-ef9d-4130-a441-8603e818cecb";
        String[] names;

        names = table.nameTable.displayNames;
        names[0] = GameUtil.getResourceString(R.string.PLAYER_NAME0);
        names[1] = GameUtil.getResourceString(R.string.PLAYER_NAME1);
        names[2] = GameUtil.getResourceString(R.string.PLAYER_NAME2);
        names[3] = GameUtil.getResourceString(R.string.PLAYER_NAME3);
        names[4] = GameUtil.getResourceString(R.string.PLAYER_NAME4);
        names[5] = GameUtil.getResourceString(R.string.PLAYER_NAME5);
        names[6] = GameUtil.getResourceString(R.string.PLAYER_NAME6);
        names[7] = GameUtil.getResourceString(R.string.PLAYER_NAME7);
        names[8] = GameUtil.getResourceString(R.string.PLAYER_NAME8);
        names[9] = GameUtil.getResourceString(R.string.PLAYER_NAME9);
        table.loadHighScores();
    }

    @Override
    public boolean onMenuKey(int id)
    {
        switch (id)
        {
            case 0:
                // Either branch clears newHighScore and lastScore, so a later id 0 only switches
                // to screen 3.
                if (newHighScore)
                {
                    PlayingScreen board;
                    board = GameState.board;
                    board.resetBoard();
                    board.startNewGame();
                    GameState.saveSlot.show(6);
                }
                else
                {
                    GameState.saveSlot.show(3);
                }

                newHighScore = false;
                lastScore = 0;
                break;

            case 2:
                // Id 2 shows the alert again with the board's current progress.
                showHighScoreAlert();
                break;
        }

        // Every id, handled or not, is reported as consumed.
        return true;
    }

    @Override
    public void update()
    {
        super.update();

        if (showAlert)
        {
            HighScores table;
            table = getInstance().scoreTable;

            // lastScore must beat the tenth saved score; an equal score takes the else branch.
            if (lastScore > table.savedScores[9])
            {
                showHighScoreAlert();

                HighScoreLayout data;
                data = layout;

                Label label;
                label = statusText;

                Sprite button;
                button = secondaryButton;
                Objects.requireNonNull(data);

                float textWidth;
                textWidth = label.width;

                float buttonWidth;
                buttonWidth = button.width;

                float gap;
                gap = button.height * 0.25f;

                float left;
                // Text, gap and button are centred as one group; e.g. xOffset 720, text 300 wide,
                // button 200 wide and 80 high: gap 20, left (720 - 520) / 2 = 100, text centre
                // 250, button centre 250 + 150 + 20 + 100 = 520.
                left = (GameState.xOffset - (textWidth + gap + buttonWidth)) / 2.0f;

                float half;
                half = textWidth / 2.0f;

                float textX;
                textX = left + half;

                float y;
                y = data.rowY;

                label.setPosition(textX, y);

                float buttonX;
                buttonX = textX + half + gap + buttonWidth / 2.0f;

                button.setPosition(buttonX, y);
                // Both show in the centred placement (the visible flag means hidden).
                statusText.visible = false;
                secondaryButton.setVisible(false);
            }
            else
            {
                HighScoreLayout data;
                data = layout;

                float y;
                y = data.rowY;

                // Otherwise the status label alone is centred on the row and the button's
                // setVisible gets true.
                statusText.setPosition(GameState.xOffset / 2, y);
                secondaryButton.setVisible(true);
            }

            showAlert = false;
        }
    }

    public final void createButtons()
    {
        app.board.Sprite source;

        source = layout.okButton;

        // The numbers 0 and 2 passed here equal the ids onMenuKey handles.
        primaryButton = BitmapHelper.addSpriteFromFrame(source, 0, this);

        source = layout.highScoreButton;
        secondaryButton = BitmapHelper.addSpriteFromFrame(source, 2, this);
    }

    public final void layoutBoard()
    {
        HighScoreLayout layout;
        layout = this.layout;
        int col1X;
        col1X = layout.column1X;

        int col2X;
        col2X = layout.column2X;

        int col3X;
        col3X = layout.column3X;

        int footer;
        footer = layout.footerHeight;

        int rank;
        rank = 0;

        while (rank < 10)
        {
            int y;
            // Row y = contentTop + (rowGap + rowPadding) * rank, truncated; e.g. contentTop 300,
            // gap 40, padding 45 puts rank 3 at 555.
            y = (int) ((float) layout.contentTop
                    + ((float) layout.rowGap + layout.rowPadding) * (float) rank);

            // Rank and name labels take first argument 1, score labels 2; all share footerHeight
            // as second argument and white colour.
            rankLabels[rank] = BitmapHelper.createRect(1, footer, col1X, y, 255, 255, 255, this);

            nameLabels[rank] = BitmapHelper.createRect(1, footer, col2X, y, 255, 255, 255, this);

            scoreLabels[rank] = BitmapHelper.createRect(2, footer, col3X, y, 255, 255, 255, this);
            rank++;
        }

        Label statusLabel;
        statusLabel = new Label();
        statusLabel.init(0, footer, 255, 255, 255);
        statusText = statusLabel;
        statusLabel.text = "Init text";
        statusLabel.refresh();
    }

    public final void updateRankLabels()
    {
        int rank;
        rank = 0;

        while (rank < 10)
        {
            String value;
            // Indexes 0 to 9 show as ranks 1 to 10.
            value = GameUtil.format("%d", rank + 1);

            Label label;
            label = rankLabels[rank];
            label.text = value;
            label.refresh();
            rank++;
        }
    }

    public final void showHighScoreAlert()
    {
        HighScoreAlert view;
        view = GameState.highScoreAlert;

        int progress;
        progress = GameState.board.progress;
        Objects.requireNonNull(view);

        String template;
        template = GameUtil.getResourceString(R.string.STR_ALERT_HIGH_SCORE_MESSAGE);

        String message;
        // The template is filled with the board's progress, not with lastScore.
        message = GameUtil.format(template, progress);

        view.dialog.setMessage(message);
        GameState.screenFlow.showAd(201);
    }

    public void loadScores()
    {
        HighScores table;
        table = scoreTable;
        // Reloads first, so the labels show the table's latest names and scores; needs create to
        // have built the labels and table.
        table.loadHighScores();
        int i;
        i = 0;

        while (i < 10)
        {
            String playerName;
            playerName = table.playerNames[i];

            Label nameLabel;
            nameLabel = nameLabels[i];

            nameLabel.text = playerName;
            nameLabel.refresh();

            String scoreText;
            scoreText = GameUtil.format("%d", table.savedScores[i]);

            Label scoreLabel;
            scoreLabel = scoreLabels[i];

            scoreLabel.text = scoreText;
            scoreLabel.refresh();
            i++;
        }
    }
}
