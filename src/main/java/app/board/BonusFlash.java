package app.board;

import app.support.ActionQueue;
import app.support.SpriteImage;

/**
 * The flash shown once a level's target is reached; active stays set until the next reset.
 */
public class BonusFlash {
    public SpriteImage image;
    public ActionQueue queue;
    public boolean active;

    public void start() {
        this.active = true;
        this.queue.start();
    }

    public void reset() {
        this.active = false;
        this.queue.reset();
        this.image.visible = true;
    }

    /**
     * The flash advances only while its queue runs. When the queue stops, active stays set until
     * reset.
     */
    public void update() {
        if (this.queue.running) {
            this.queue.update();
        }
    }
}
