/*
 * Draws an integer as a row of digit images of fixed width. init takes the digit bitmaps, such as
 * those renderDigits builds, and creates eleven SpriteImage slots. setValue splits the number into
 * digits, swaps each slot's bitmap and recomputes width, and layout places the slots around x,y by
 * align. Here a slot whose visible flag is false is the one drawn, so setValue marks used slots
 * false and unused ones true.
 */
package app.support;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Objects;

public class NumberSprite extends BaseSprite {
    public int align;
    /**
     * Indexed by digit value; init fills only the first arrayList.size() entries.
     */
    public Bitmap[] digitBitmaps = new Bitmap[11];
    /**
     * Centre x of each slot; index 0 is the least significant digit.
     */
    public int[] digitX = new int[10];
    public int digitWidth;
    public int[] digits = new int[10];
    public int nDigits;
    public SpriteImage[] digitSprites = new SpriteImage[11];

    /**
     * Same upper clamp as BaseSprite, then applied to all 11 slots, so init must have run first.
     */
    @Override
    public void setAlpha(float f) {
        if (f > 255.0f) {
            this.alpha = 255.0f;
        } else {
            this.alpha = f;
        }
        for (int i = 0; i < 11; i++) {
            this.digitSprites[i].setAlpha(this.alpha);
        }
    }

    @Override
    public void setPosition(float xx, float yy) {
        this.x = xx;
        this.y = yy;
        layout();
    }

    /**
     * Only the first nDigits slots follow the flag; the others keep the state setValue gave them.
     */
    @Override
    public void setVisible(boolean z) {
        this.visible = z;
        for (int i = 0; i < this.nDigits; i++) {
            this.digitSprites[i].visible = z;
        }
    }

    @Override
    public void attach(Skin skin) {
        for (int i = 0; i < 11; i++) {
            Objects.requireNonNull(this.digitSprites[i]);
        }
    }

    /**
     * Slot index 10 keeps visible true from init, because setValue only touches indexes below 10,
     * so it is never drawn here.
     */
    public void draw() {
        for (int i = 0; i < 11; i++) {
            SpriteImage spriteImage = this.digitSprites[i];
            if (!spriteImage.visible) {
                spriteImage.draw();
            }
        }
    }

    public void init(int i, ArrayList<Bitmap> arrayList) {
        this.align = i;
        for (int e = 0; e < arrayList.size(); e++) {
            this.digitBitmaps[e] = (Bitmap) arrayList.get(e);
        }
        // The width of digit 0 sets the pitch for every slot. It matches all digits only when all
        // the bitmaps share one width, as renderDigits ensures.
        this.digitWidth = this.digitBitmaps[0].getWidth();
        this.digitBitmaps[0].getHeight();
        this.alpha = 255.0f;
        this.visible = false;
        // Every slot starts with digit 0's bitmap and visible true, so nothing is drawn until
        // setValue runs.
        for (int i2 = 0; i2 < 11; i2++) {
            this.digitSprites[i2] = new SpriteImage();
            this.digitSprites[i2].init(this.digitBitmaps[0]);
            this.digitSprites[i2].visible = true;
        }
    }

    public void validate() {
        for (SpriteImage image : this.digitSprites) {
            Objects.requireNonNull(image);
        }
    }

    public void setValue(int value) {
        long v = (long) value;
        // Zero and negative values show a single 0. Digits are stored least significant first: 407
        // gives 7, 0, 4 with nDigits 3.
        if (v > 0) {
            int index = 0;
            while (v != 0) {
                this.digits[index] = (int) (v % 10);
                v /= 10;
                index++;
            }
            this.nDigits = index;
            if (this.nDigits > 10) {
                this.digits[0] = 0;
                this.nDigits = 1;
            }
        } else {
            this.digits[0] = 0;
            this.nDigits = 1;
        }
        // Width is the digit count times the slot width: 3 digits of 20 pixels give 60.
        this.width = (float) (this.nDigits * this.digitWidth);
        if (this.nDigits <= 10) {
            for (int i = 0; i < this.nDigits; i++) {
                SpriteImage[] spriteImageArr = this.digitSprites;
                spriteImageArr[i].bitmap = this.digitBitmaps[this.digits[i]];
                spriteImageArr[i].visible = false;
            }
            for (int i2 = this.nDigits; i2 < 10; i2++) {
                this.digitSprites[i2].visible = true;
            }
        }
        layout();
    }

    /**
     * align 0 centres the row on x, 1 starts it at x, 2 ends it at x, and any other value starts
     * it at 0. The highest index, the most significant digit, goes leftmost. With x 100, width 60,
     * digitWidth 20 and align 0, x0 starts at 70 and the digits get centres 80, 100 and 120.
     */
    public void layout() {
        int x0;
        int i = this.align;
        if (i == 0) {
            x0 = (int) (this.x - (this.width / 2.0f));
        } else if (i != 1) {
            x0 = i != 2 ? 0 : (int) (this.x - this.width);
        } else {
            x0 = (int) this.x;
        }
        for (int i2 = this.nDigits - 1; i2 >= 0; i2--) {
            this.digitX[i2] = x0 + (this.digitWidth / 2);
            x0 += this.digitWidth;
        }
        for (int i3 = this.nDigits - 1; i3 >= 0; i3--) {
            this.digitSprites[i3].setPosition((float) this.digitX[i3], this.y);
        }
    }
}
