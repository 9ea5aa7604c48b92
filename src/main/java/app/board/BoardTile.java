package app.board;

import app.support.ActionQueue;
import app.support.DelayAction;
import app.support.FadeAction;

/**
 * One hint cell: a queue that shrinks its popcorn, grows it back and waits.
 */
public class BoardTile extends ActionQueue {
    /**
     * Public so the queue's steps and the popcorn can be reached from outside the queue.
     */
    public FadeAction fadeIn;
    public FadeAction fadeOut;
    public DelayAction pause;
    public PopcornSprite popcorn;
}
