/*
 * Difficulty picker: create builds the radio, label and OK sprites once, open reads the stored
 * level for the current mode and lays out the rows, key ids 20 to 22 pick a level and 23 confirms
 * it. The chosen level lives in GameState.difficulty and is saved per mode under a "level_" key,
 * so loadDifficulty and saveDifficulty must build the same key. updateSelection lights the radio
 * matching GameState.difficulty and has to run after every change to it. In mode 0 only levels 0
 * and 2 come back from loading; mode 1 allows 0 to 2.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.BitmapHelper;
import app.support.Font;
import app.support.GameUtil;
import app.support.SpriteImage;
import app.support.SpriteLayer;
import app.util.ResourceHelper;
import app.util.parcel.ParcelMath;
import com.ecogame.popcorn.R;

import java.util.Objects;

public class DifficultyScreen extends SpriteLayer {
    public app.support.Sprite easyButton;
    public SpriteImage easyLabel;
    public app.support.Sprite hardButton;
    public SpriteImage hardLabel;
    public ButtonLayout layout;
    public app.support.Sprite mediumButton;
    public SpriteImage mediumLabel;
    public app.support.Sprite okButton;
    public SpriteImage backdrop;
    public SpriteImage titleLabel;

    /**
     * Returns the stored level for mode i, writing a default first if none exists: 2 for mode 0, 0
     * for mode 1, -1 for any other mode. The value is then clamped against GameState.mode, not i:
     * under mode 0 anything but 0 or 2 becomes 2, and under mode 1 anything outside 0 to 2 becomes
     * 0. For example, a stored 1 read while GameState.mode is 0 returns 2, and the clamped value
     * is not written back.
     */
    public static int loadDifficulty(int i) {
        int c;
        String format = GameUtil.format("level_%s", ResourceHelper.getSideCode(i));
        if (BitmapHelper.isMissingKey(format)) {
            // Default per mode: mode 0 starts at 2, mode 1 at 0
            if (i == 0) {
                c = 2;
            } else if (i != 1) {
                c = -1;
            } else {
                c = 0;
            }
            saveDifficulty(i, c);
        }
        int intPref = BitmapHelper.getIntPref(format);
        int mode = GameState.mode;
        if (mode == 0 && intPref != 0 && intPref != 2) {
            intPref = 2;
        }
        if (mode != 1 || intPref == 0 || intPref == 2 || intPref == 1) {
            return intPref;
        }
        return 0;
    }

    /**
     * Writes level i2 under the same per-mode key that loadDifficulty reads.
     */
    public static void saveDifficulty(int i, int i2) {
        BitmapHelper.putIntPref(GameUtil.format("level_%s", ResourceHelper.getSideCode(i)), i2);
    }

    /**
     * Lets each of the four buttons update its layout before the base layer releases.
     */
    @Override
    public void release() {
        Objects.requireNonNull(this.backdrop);
        Objects.requireNonNull(this.titleLabel);
        this.easyButton.updateLayout();
        this.mediumButton.updateLayout();
        this.hardButton.updateLayout();
        this.okButton.updateLayout();
        Objects.requireNonNull(this.easyLabel);
        Objects.requireNonNull(this.mediumLabel);
        Objects.requireNonNull(this.hardLabel);
        super.release();
    }

    /**
     * Draws back to front: backdrop, title, then each radio followed by its label, with the OK
     * button on top.
     */
    @Override
    public void draw() {
        this.backdrop.draw();
        this.titleLabel.draw();
        this.easyButton.draw();
        this.easyLabel.draw();
        this.mediumButton.draw();
        this.mediumLabel.draw();
        this.hardButton.draw();
        this.hardLabel.draw();
        this.okButton.draw();
    }

    /**
     * Builds every sprite once; open reads layout and the buttons, so it must not run before
     * create.
     */
    @Override
    public void create() {
        super.create();
        ButtonLayout buttonLayout = new ButtonLayout();
        this.layout = buttonLayout;
        Objects.requireNonNull(buttonLayout);
        // The radio images are loaded at the height held in player.rowIndex, and the font and row
        // sizes below all derive from that height.
        int densityDpi = GameState.player.rowIndex;
        buttonLayout.radioOnSprite = Sprite.createSprite("btn_radio_on", densityDpi);
        buttonLayout.radioOffSprite = Sprite.createSprite("btn_radio_off", densityDpi);
        // Label text is sized to 65% of the radio height, e.g. 26 px for a 40 px radio.
        Font createPaint = GameUtil.createPaint((int) (((float) buttonLayout.radioOnSprite.height) * 0.65f), 219, 252, 184);
        String resourceString = GameUtil.getResourceString(R.string.TEXT_EASY);
        Sprite sprite = new Sprite();
        sprite.setBitmap(GameUtil.renderText(resourceString, createPaint, 0, 0));
        buttonLayout.easySprite = sprite;
        String resourceString2 = GameUtil.getResourceString(R.string.TEXT_MEDIUM);
        Sprite sprite2 = new Sprite();
        sprite2.setBitmap(GameUtil.renderText(resourceString2, createPaint, 0, 0));
        buttonLayout.mediumSprite = sprite2;
        String resourceString3 = GameUtil.getResourceString(R.string.TEXT_HARD);
        Sprite sprite3 = new Sprite();
        sprite3.setBitmap(GameUtil.renderText(resourceString3, createPaint, 0, 0));
        buttonLayout.hardSprite = sprite3;
        int i = buttonLayout.radioOnSprite.height;
        // Worked example with a 40 px radio and getEndX() of 100: inset is 120 and centerX 140,
        // and centerY and spacing follow one and two steps lower, the step being
        // ParcelMath.multiplyWithDouble applied to that height.
        int inset = GameState.player.getEndX() + (buttonLayout.radioOnSprite.height / 2);
        double d = (double) i;
        int multiplyWithDouble = (int) ParcelMath.multiplyWithDouble(d, d, d, d, 1.36d);
        // Three rows, each one step below the previous
        buttonLayout.centerX = (i / 2) + inset;
        buttonLayout.centerY = buttonLayout.centerX + multiplyWithDouble;
        buttonLayout.spacing = buttonLayout.centerY + multiplyWithDouble;
        this.backdrop = UiBitmaps.createHeaderSprite(this);
        this.titleLabel = UiBitmaps.createTitleSprite(GameUtil.getResourceString(R.string.STR_SCREEN_TITLE_DIFFICULT), this);
        // All three radios start with the on bitmap; updateSelection swaps in the off one for the
        // rows not chosen. Ids 20, 21 and 22 are the keys onMenuKey maps to levels 0, 1 and 2.
        Bitmap bitmap = this.layout.radioOnSprite.bitmap;
        this.easyButton = BitmapHelper.addSprite(bitmap, 20, this);
        this.mediumButton = BitmapHelper.addSprite(bitmap, 21, this);
        this.hardButton = BitmapHelper.addSprite(bitmap, 22, this);
        this.easyLabel = BitmapHelper.createImage(this.layout.easySprite.bitmap);
        this.mediumLabel = BitmapHelper.createImage(this.layout.mediumSprite.bitmap);
        this.hardLabel = BitmapHelper.createImage(this.layout.hardSprite.bitmap);
        Bitmap makeButtonLabel = UiBitmaps.makeButtonLabel(GameUtil.getResourceString(R.string.BTN_OK));
        // The OK button goes at half of xOffset across, with its vertical position taken from
        // player.getScreenX().
        int bottomMargin = GameState.player.getScreenX();
        this.okButton = BitmapHelper.addSpriteAt(makeButtonLabel, 23, GameState.xOffset / 2, bottomMargin, this);
    }

    /**
     * Consumes every key, known or not, by returning true. Each radio id sets
     * GameState.difficulty, saves it for the current mode at once and relights the radios, so a
     * choice is kept even if OK is never pressed.
     */
    @Override
    public boolean onMenuKey(int i) {
        switch (i) {
            case 20:
                GameState.difficulty = 0;
                saveDifficulty(GameState.mode, 0);
                updateSelection();
                return true;
            case 21:
                GameState.difficulty = 1;
                saveDifficulty(GameState.mode, 1);
                updateSelection();
                return true;
            case 22:
                GameState.difficulty = 2;
                saveDifficulty(GameState.mode, 2);
                updateSelection();
                return true;
            // OK in mode 0 rebuilds the score and timing tables for the chosen level before
            // starting a new game; in mode 1 it stores the setting and shows screen 4 instead.
            // Other modes do nothing here.
            case 23:
                if (GameState.mode == 0) {
                    Scores.computeScores(GameState.difficulty);
                    Timings.setTimings(GameState.difficulty);
                    GameState.board.startNewGame();
                    GameState.saveSlot.reset();
                }
                if (GameState.mode == 1) {
                    ResourceHelper.persistSetting(GameState.mode, GameState.difficulty);
                    GameState.saveSlot.show(4);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * Positions the radios and labels as one group and lights the matching radio afterwards; the
     * group width is handed with half the button width to ParcelMath.divideAndOffset to get the
     * button x.
     */
    public void open() {
        GameState.difficulty = loadDifficulty(GameState.mode);
        // Mode 0 places only easy and hard, on the first two rows, with a group width of the full
        // button width plus the wider of those two labels.
        if (GameState.mode == 0) {
            this.mediumButton.setVisible(true);
            this.mediumLabel.visible = true;
            ButtonLayout buttonLayout = this.layout;
            float f2 = (float) buttonLayout.centerX;
            float f3 = (float) buttonLayout.centerY;
            app.support.Sprite sprite = this.easyButton;
            float f4 = (float) sprite.width;
            float f5 = f4 / 2.0f;
            float f6 = f4 * 0.5f;
            float f7 = (float) this.easyLabel.width;
            float f8 = (float) this.hardLabel.width;
            float f;
            if (f8 > f7) {
                f = f8;
            } else {
                f = f7;
            }
            float divideAndOffset = ParcelMath.divideAndOffset(GameState.xOffset, f5 + f6 + f, 2.0f, f5);
            // Labels start three quarters of a button width past the button x and are centred
            // beyond that edge: with a 40 px button at x 100, a 60 px label is centred at 130 + 30
            // = 160.
            float f9 = divideAndOffset + (f5 / 2.0f) + f6;
            sprite.setPosition(divideAndOffset, f2);
            this.easyLabel.setPosition((f7 / 2.0f) + f9, f2);
            this.hardButton.setPosition(divideAndOffset, f3);
            this.hardLabel.setPosition((f8 / 2.0f) + f9, f3);
        } else {
            this.mediumButton.setVisible(false);
            this.mediumLabel.visible = false;
            ButtonLayout buttonLayout2 = this.layout;
            float f10 = (float) buttonLayout2.centerX;
            float f11 = (float) buttonLayout2.centerY;
            float f12 = (float) buttonLayout2.spacing;
            app.support.Sprite sprite2 = this.easyButton;
            float f14 = ((float) sprite2.width) / 2.0f;
            float f15 = 0.5f * f14;
            float f16 = (float) this.easyLabel.width;
            float f17 = (float) this.hardLabel.width;
            float f20;
            if (f17 > f16) {
                f20 = f17;
            } else {
                f20 = f16;
            }
            float f18 = (float) this.mediumLabel.width;
            float f;
            if (f18 > f20) {
                f = f18;
            } else {
                f = f20;
            }
            float divideAndOffset2 = ParcelMath.divideAndOffset(GameState.xOffset, f14 + f15 + f, 2.0f, f14);
            // Here the label edge sits half a button width past the button x: with a 40 px button
            // at x 100, a 60 px label is centred at 120 + 30 = 150.
            float f19 = (f14 / 2.0f) + divideAndOffset2 + f15;
            sprite2.setPosition(divideAndOffset2, f10);
            this.easyLabel.setPosition((f16 / 2.0f) + f19, f10);
            this.mediumButton.setPosition(divideAndOffset2, f11);
            this.mediumLabel.setPosition((f18 / 2.0f) + f19, f11);
            this.hardButton.setPosition(divideAndOffset2, f12);
            this.hardLabel.setPosition((f17 / 2.0f) + f19, f12);
        }
        // Must run after difficulty has been loaded above so that the right radio button is lit.
        updateSelection();
    }

    @Override
    public void update() {
        super.update();
    }

    /**
     * Turns every radio off, then lights the one for difficulty 0, 1 or 2; any other value, such
     * as the -1 default, leaves all three off.
     */
    public void updateSelection() {
        Bitmap bitmap = this.layout.radioOffSprite.bitmap;
        this.easyButton.setBitmap(bitmap);
        this.mediumButton.setBitmap(bitmap);
        this.hardButton.setBitmap(bitmap);
        Bitmap bitmap2 = this.layout.radioOnSprite.bitmap;
        int i = GameState.difficulty;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    this.hardButton.setBitmap(bitmap2);
                }
            } else {
                this.mediumButton.setBitmap(bitmap2);
            }
        } else {
            this.easyButton.setBitmap(bitmap2);
        }
    }
}
