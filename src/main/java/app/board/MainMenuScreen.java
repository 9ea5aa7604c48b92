/*
 * Builds the main menu and starts a game mode from it. create derives sizes from GameState.player
 * and the screen offsets, loads the title image and two button bitmaps, and adds the buttons as
 * sprites under ids 10 and 11. onMenuKey handles those ids: each sets GameState.mode and checks
 * for a save folder under the app's external files directory, then takes one of two paths
 * depending on whether it exists. draw paints the background, the title and both buttons.
 */
package app.board;

import app.support.*;
import app.support.Sprite;
import app.util.parcel.ParcelMath;

import com.ecogame.popcorn.R;
import com.ecogame.popcorn.global_platform;

import java.io.File;
import java.util.Objects;

public class MainMenuScreen extends SpriteLayer
{
    public SpriteImage titleSprite;
    public Sprite classicButton;
    public Sprite puzzleButton;
    public SpriteImage backSprite;
    public MainMenuLayout layout;

    @Override
    public void release()
    {
        Objects.requireNonNull(backSprite);
        Objects.requireNonNull(titleSprite);
        classicButton.updateLayout();
        puzzleButton.updateLayout();
        super.release();
    }

    @Override
    public void draw()
    {
        // Background first, so the title and buttons paint over it.
        backSprite.draw();
        titleSprite.draw();
        classicButton.draw();
        puzzleButton.draw();
    }

    @Override
    public void create()
    {
        super.create();
        layout = new MainMenuLayout();
        Objects.requireNonNull(layout);

        // speed sets the margin and a button height four times it; e.g. speed 30 gives margin 30
        // and height 120.
        int marginGap;
        marginGap = GameState.player.speed;
        layout.margin = marginGap;
        layout.buttonHeight = marginGap * 4;
        layout.centerX = GameState.xOffset / 2;
        int top;
        top = GameState.player.startX;

        top += layout.buttonHeight / 2;
        // Title y = startX + half the button height + counter; e.g. startX 50, height 120 and
        // counter 20 give 130.
        layout.titleY = top + GameState.counter * 1;
        int buttonGap;
        double value;

        value = (double) marginGap;
        buttonGap = (int) ParcelMath.multiplyWithDouble(value, value, value, value, 1.5D);
        // Both buttons share the horizontal centre.
        layout.puzzleX = layout.classicX = GameState.xOffset / 2;
        value = (double) GameState.yOffset;
        // Classic y comes from ParcelMath on yOffset with factor 0.7; puzzle y adds the button gap
        // and half the margin to it.
        top = (int) ParcelMath.multiplyWithDouble(value, value, value, value, 0.7D);
        layout.classicY = top;
        top += buttonGap;
        layout.puzzleY = top + marginGap / 2;
        layout.titleImage = BitmapHelper.loadBitmapByHeight(
                "title_popstar",
                layout.buttonHeight
        );
        String buttonText = GameUtil.getResourceString(R.string.BTN_MAIN_MENU_CLASSIC);
        layout.classicImage = UiBitmaps.makeFooterLabel(buttonText);
        buttonText = GameUtil.getResourceString(R.string.BTN_MAIN_MENU_PUZZLE);
        layout.puzzleImage = UiBitmaps.makeFooterLabel(buttonText);
        backSprite = UiBitmaps.createHeaderSprite(this);
        MainMenuLayout menuLayout = this.layout;
        titleSprite = BitmapHelper.createImageSized(
                menuLayout.titleImage,
                menuLayout.centerX,
                menuLayout.titleY
        );
        // 10 and 11 are the ids onMenuKey switches on.
        classicButton = BitmapHelper.addSpriteAt(
                menuLayout.classicImage,
                10,
                menuLayout.classicX,
                menuLayout.classicY,
                this
        );
        puzzleButton = BitmapHelper.addSpriteAt(
                menuLayout.puzzleImage,
                11,
                menuLayout.puzzleX,
                menuLayout.puzzleY,
                this
        );
    }

    @Override
    public boolean onMenuKey(int controlId)
    {
        switch (controlId)
        {
            case 10:
                Objects.requireNonNull(GameState.stageController);
                // Mode 0 goes with the SaveClassic folder; case 11 uses mode 1 and SavePuzzle.
                GameState.mode = 0;
                GameState.mode = 0;
                Objects.requireNonNull(ClassicSave.getInstance());
                String dirPath = GameUtil.format(
                        "%s/%s",
                        global_platform.context.getExternalFilesDir(null).toString(),
                        "SaveClassic"
                );
                File directory;
                directory = new File(dirPath);

                // An existing folder posts the load-game alert's state as a message; without it,
                // the stage controller restores state at once.
                if (directory.exists())
                {
                    int messageId;
                    messageId = GameState.loadGameAlert.state;
                    GameUtil.postMessage(messageId);
                }
                else
                {
                    GameState.stageController.restoreState();
                }

                break;

            case 11:
                Objects.requireNonNull(GameState.stageController);
                GameState.mode = 1;
                Objects.requireNonNull(SaveData.getInstance());
                String puzzlePath = GameUtil.format(
                        "%s/%s",
                        global_platform.context.getExternalFilesDir(null).toString(),
                        "SavePuzzle"
                );
                File savefile;
                savefile = new File(puzzlePath);

                if (savefile.exists())
                {
                    int messageId;
                    messageId = GameState.loadGameAlert.state;
                    GameUtil.postMessage(messageId);
                }
                else
                {
                    GameState.stageController.restoreState();
                }

                break;
        }

        // Every id, handled or not, is reported as consumed.
        return true;
    }

    @Override
    public void update()
    {
        super.update();
    }
}
