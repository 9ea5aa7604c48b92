package app.board;

import app.support.BaseSprite;
import app.support.StepState;

/**
 * Cell state hooks; this base class leaves all three empty.
 * As a step it moves popcorn in a straight line from one point to another at speed pixels a
 * second and completes on arrival.
 */
public class Cell extends StepState {
    public boolean highlighted;
    public BaseSprite popcorn;
    public float fromX, fromY, toX, toY, speed, elapsed;

    public void draw() {
    }

    public void onExit() {
    }

    public void onUpdate() {
    }

    /**
     * Places popcorn at the start point; start() then sets it moving.
     */
    public void setPath(float x0, float y0, float x1, float y1, float v) {
        fromX = x0;
        fromY = y0;
        toX = x1;
        toY = y1;
        speed = v;
        elapsed = 0.0f;
        popcorn.setPosition(x0, y0);
    }

    @Override
    public void start() {
        elapsed = 0.0f;
        super.start();
    }

    @Override
    public void update() {
        elapsed += GameState.speed;
        float dx = toX - fromX;
        float dy = toY - fromY;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float moved = elapsed * speed;
        if (moved >= length) {
            popcorn.setPosition(toX, toY);
            complete();
        } else {
            popcorn.setPosition(fromX + dx * moved / length, fromY + dy * moved / length);
        }
    }
}
