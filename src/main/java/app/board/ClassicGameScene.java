/*
 * Wraps an inner stage step: before starting that stage it adds to the tile counter from the
 * pending bonus, and it finishes together with the stage.
 */
package app.board;

import app.support.StepState;

public class ClassicGameScene extends StepState {
    public StepState stage;

    @Override
    public void complete() {
        super.complete();
        this.stage.complete();
    }

    @Override
    public void start() {
        GameState.effects.reset();
        int bonusPoints = GameState.board.sequence.pendingBonus;
        if (bonusPoints > 0) {
            GameState.effects.reset();
            Spawner spawner = GameState.rules.tileCounter;
            // Bonus tiers: for example 700 points is not below 500 but is below 1000, so 8 is
            // added; 1500 or more adds 20.
            if (bonusPoints < 500) {
                spawner.addCount(5);
            } else if (bonusPoints < 1000) {
                spawner.addCount(8);
            } else if (bonusPoints < 1500) {
                spawner.addCount(12);
            } else {
                spawner.addCount(20);
            }
        }
        this.stage.start();
        super.start();
    }

    @Override
    public void update() {
        this.stage.update();
        // Completes through super rather than this.complete, but stage.complete still runs
        // afterwards, in the same order as the override.
        if (this.stage.finished) {
            super.complete();
            this.stage.complete();
        }
    }
}
