/*
 * Runs a layer with six Skin slots, a background and home and restart buttons. setup builds the
 * base layer and then the six skins, which createButton and release rely on, so calling create
 * alone leaves them null. createButton wraps a sprite's bitmap in a ValueLabel with a pulsing
 * label, places it at the sprite's origin and attaches it to rowItem5. onMenuKey handles ids 0 and
 * 60.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.*;
import app.support.Sprite;

import java.util.Objects;

public class ItemListScreen extends SpriteLayer
{
    public Skin rowItem1;
    public Skin rowItem2;
    public Skin rowItem3;
    public Skin rowItem4;
    public Skin rowItem5;
    public Skin rowItem6;

    public SpriteImage background;
    public Sprite homeButton;
    public Sprite restartButton;

    @Override
    public void release()
    {
        super.release();
        homeButton.updateLayout();
        restartButton.updateLayout();
        Objects.requireNonNull(background);
        rowItem1.clear();
        rowItem2.clear();
        rowItem3.clear();
        rowItem4.clear();
        rowItem5.clear();
        rowItem6.clear();
    }

    @Override
    public boolean onMenuKey(int event)
    {
        boolean consumed;
        consumed = true;

        switch (event)
        {
            case 0:
                // Id 0 resumes the rules only while they report not started.
                if (!GameState.rules.isStarted())
                {
                    GameState.rules.onResume();
                }

                break;

            case 60:
                // Id 60 saves before switching to screen 3.
                GameState.stageController.saveGame();
                GameState.saveSlot.show(3);
                break;

            default:
                // Other ids return false and stay unhandled here.
                consumed = false;
                break;
        }

        return consumed;
    }

    public ValueLabel createButton(app.board.Sprite source, int itemId)
    {
        ValueLabel item;
        item = new ValueLabel();

        Bitmap icon;
        icon = source.bitmap;
        item.init(icon, itemId);

        double h;
        h = (double) icon.getHeight();

        Label label;
        label = new Label();
        // The label's second init argument is 30% of the icon height; e.g. a 100 px icon gives 30.
        label.init(0, (int) (h * 0.3D), 255, 255, 255);
        item.label = label;

        ActionQueue pulse;
        pulse = new ActionQueue();
        pulse.init();
        int repeat;
        repeat = 0;

        // Five rounds of fade, delay and fade queue 15 actions in order.
        while (repeat < 5)
        {
            FadeAction.create(label, 1.0f, 2.5f, 0.5f, pulse);
            DelayAction.create(0.5f, pulse);
            FadeAction.create(label, 2.5f, 1.0f, 1.0f, pulse);
            repeat++;
        }

        item.pulse = pulse;
        item.setPosition(source.originX, source.originY);
        sprites.add(item);
        // rowItem5 must already exist, so setup has to run before this.
        item.attach(rowItem5);
        return item;
    }

    public void setup()
    {
        create();

        rowItem1 = new Skin();
        rowItem2 = new Skin();
        rowItem3 = new Skin();
        rowItem4 = new Skin();
        rowItem5 = new Skin();
        rowItem6 = new Skin();
    }
}
