/*
 * Plays the end-of-level sequence as a step machine driven by update: step 1 runs scoreAnimator, 2
 * countdownAnimator, 3 bonusAnimator, then 4 fadeAnimator and 5 endAnimator only when pendingBonus
 * is above zero, 6 finalAnimator and 7 resultAnimator. Each step updates only its own animator
 * and, when that one finishes, starts the next and moves step on; while an animator isn't running,
 * the sequence waits. After step 6 the run either goes on to the next level or ends with the
 * result and the high score screen. resetSequence puts animators and labels back before a new run.
 */
package app.board;

import app.support.GameUtil;
import app.support.Label;
import app.support.SpriteImage;
import app.support.StepState;

public class LevelSequence extends StepState {
    public PauseAnimator finalAnimator;
    public SpriteImage timerSprite;
    public Shooter endAnimator;
    public AnimatedScene resultAnimator;
    public ClassicEndScene scoreAnimator;
    public Flasher countdownAnimator;
    public EndGameLabels soundPlayer;
    public Cascade bonusAnimator;
    public int pendingBonus;
    public int step;
    public ClassicGameScene fadeAnimator;

    /**
     * Clears pendingBonus, hides the labels, shows the timer sprite again and resets the animators
     * with their timers; step itself is left unchanged here.
     */
    public void resetSequence() {
        this.pendingBonus = 0;
        this.soundPlayer.hideLabels();
        this.timerSprite.visible = true;
        Shooter timer = this.endAnimator;
        timer.reset();
        timer.timer.reset();
        this.resultAnimator.reset();
        this.scoreAnimator.reset();
        Flasher flasher = this.countdownAnimator;
        flasher.timer.reset();
        flasher.reset();
        this.bonusAnimator.reset();
        this.fadeAnimator.reset();
        Shooter timer2 = this.endAnimator;
        timer2.reset();
        timer2.timer.reset();
        this.resultAnimator.reset();
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void update() {
        if (this.running) {
            int i = this.step;
            if (i == 1) {
                if (this.scoreAnimator.running) {
                    this.scoreAnimator.update();
                    if (this.scoreAnimator.finished) {
                        this.countdownAnimator.start();
                        this.step = 2;
                    }
                }
            } else if (i == 2) {
                if (this.countdownAnimator.running) {
                    this.countdownAnimator.update();
                    if (this.countdownAnimator.finished) {
                        this.bonusAnimator.start();
                        this.step = 3;
                    }
                }
            } else if (i != 3) {
                if (i != 4) {
                    if (i != 5) {
                        if (i == 6) {
                            if (this.finalAnimator.running) {
                                this.finalAnimator.update();
                                if (this.finalAnimator.finished) {
                                    // The board's progress is compared with its target: e.g.
                                    // progress 1200 against target 1000 gives tickReward(360),
                                    // moves to the next level, starts it and completes this
                                    // sequence, while progress 900 sets the HUD's pending flag and
                                    // plays the result animator as step 7.
                                    PlayingScreen puzzleGame = GameState.board;
                                    // Target reached: advance to the next level, otherwise show the result
                                    if (puzzleGame.progress >= puzzleGame.target) {
                                        GameState.assets.tickReward(360.0f);
                                        PlayingScreen progressBarTabs = GameState.board;
                                        progressBarTabs.setLevel(progressBarTabs.level + 1);
                                        progressBarTabs.startLevel();
                                        complete();
                                    } else {
                                        GameRules popcornGame = GameState.rules;
                                        (popcornGame != null ? popcornGame.hud : null).pending = true;
                                        this.resultAnimator.start();
                                        this.step = 7;
                                    }
                                    this.soundPlayer.hideLabels();
                                }
                            }
                        } else if (i == 7 && this.resultAnimator.running) {
                            this.resultAnimator.update();
                            if (this.resultAnimator.finished) {
                                // The run ends: tickReward(600) is given, the sequence completes,
                                // and the high score screen takes the board's progress as the new
                                // score and hides its status text and secondary button before
                                // screen 5 is shown.
                                GameState.assets.tickReward(600.0f);
                                complete();
                                HighScoreScreen highScoreScreen = HighScoreScreen.getInstance();
                                int i2 = GameState.board.progress;
                                highScoreScreen.newHighScore = true;
                                highScoreScreen.lastScore = i2;
                                highScoreScreen.loadScores();
                                highScoreScreen.showAlert = true;
                                String format = GameUtil.format("Your score:%d", Integer.valueOf(GameState.board.progress));
                                Label label = highScoreScreen.statusText;
                                label.text = format;
                                label.refresh();
                                highScoreScreen.statusText.visible = false;
                                highScoreScreen.secondaryButton.setVisible(false);
                                GameState.saveSlot.show(5);
                            }
                        }
                    } else if (this.endAnimator.running) {
                        this.endAnimator.update();
                        if (this.endAnimator.finished) {
                            this.soundPlayer.hideLabels();
                            this.finalAnimator.start();
                            this.step = 6;
                        }
                    }
                } else if (this.fadeAnimator.running) {
                    this.fadeAnimator.update();
                    if (this.fadeAnimator.finished) {
                        this.endAnimator.start();
                        this.step = 5;
                    }
                }
            } else if (this.bonusAnimator.running) {
                this.bonusAnimator.update();
                if (this.bonusAnimator.finished) {
                    // A positive pendingBonus goes through the fade (4) and end (5) animators;
                    // otherwise the final animator starts at once.
                    if (this.pendingBonus > 0) {
                        this.fadeAnimator.start();
                        i = 4;
                    } else {
                        this.finalAnimator.start();
                        i = 6;
                    }
                    this.step = i;
                }
            }
        }
    }
}
