/*
 * Plays a short button animation for one of three difficulty panels, and completes this step when
 * that animation ends. buildPanel turns a button into a queue of actions. selectPanel cancels any
 * queue that is still playing, picks the queue and button for the given index, and starts both the
 * queue and this step. After that, update advances the queue each frame.
 */
package app.board;

import app.support.ActionQueue;
import app.support.AlphaTween;
import app.support.DelayAction;
import app.support.FadeAction;
import app.support.SpriteImage;
import app.support.StateAction;
import app.support.StepState;

import java.util.Objects;

public class BaseGameScreen extends StepState {
  public SpriteImage activeButton;
  
  public ActionQueue activePanel;
  
  public SpriteImage backButton;
  
  public SpriteImage cancelButton;
  
  public ActionQueue easyPanel;
  
  /**
   * Appends these actions in order: a locked state action on the button against GameState.stats
   * with alpha 255 and scale 10, then a fade, a 2.0 delay, and an alpha tween given 255, 0 and
   * 1.5.
   */
  public final ActionQueue buildPanel(SpriteImage button) {
    ActionQueue actionQueue = ActionQueue.create();
    GameScene gameScene = GameState.stats;
    StateAction stateAction = new StateAction();
    stateAction.target = button;
    stateAction.anim = gameScene;
    stateAction.locked = true;
    stateAction.targetAlpha = 255.0F;
    stateAction.targetScale = 10.0F;
    actionQueue.add(stateAction);
    FadeAction.create(button, 10.0F, 1.0F, 0.1F, actionQueue);
    DelayAction.create(2.0F, actionQueue);
    AlphaTween.create(button, 255.0F, 0.0F, 1.5F, actionQueue);
    return actionQueue;
  }
  
  /**
   * Cancels the queue that is playing, drops the references to the queue and its button, then
   * resets this step so that a new selection starts from a clean state.
   */
  public void clearPanel() {
    SpriteImage spriteImage = this.activeButton;
    if (spriteImage != null) {
      Objects.requireNonNull(spriteImage);
      this.activeButton = null;
    } 
    ActionQueue actionQueue = this.activePanel;
    if (actionQueue != null) {
      actionQueue.cancel();
      this.activePanel = null;
    } 
    reset();
  }
  
  public void selectPanel(int panelIndex) {
    // A queue that is still playing is stopped here, before its fields are replaced.
    if (this.running)
      clearPanel(); 
    // Index 0 pairs easyPanel with backButton, 1 pairs normalPanel with okButton, and 2 pairs
    // hardPanel with cancelButton.
    if (panelIndex != 0) {
      if (panelIndex != 1) {
        if (panelIndex == 2) {
          this.activePanel = this.hardPanel;
          this.activeButton = this.cancelButton;
        } 
      } else {
        this.activePanel = this.normalPanel;
        this.activeButton = this.okButton;
      } 
    } else {
      this.activePanel = this.easyPanel;
      this.activeButton = this.backButton;
    } 
    this.activePanel.start();
    Objects.requireNonNull(this.activeButton);
    SoundController soundController = GameState.effects;
    // Each panel selection plays the bgm clip at full volume and double rate, and the combo clip quietly.
    soundController.bgmSound.playAtVolumeAndRate(1.0F, 2.0F);
    soundController.comboSound.play(0.2F);
    start();
  }
  
  public ActionQueue hardPanel;
  
  public ActionQueue normalPanel;
  
  public SpriteImage okButton;
  
  @Override
  public void update() {
    // The step completes on the frame the queue reports finished, so each selection plays its
    // panel once.
    if (this.running) {
      this.activePanel.update();
      if (this.activePanel.finished)
        complete(); 
    } 
  }
}
