/*
 * Drives the main play screen each frame. update handles touches and the stage only when settings
 * are unlocked. It then advances the countdown, the panels and the effects, and sets which of the
 * pair sprites are selected. draw paints the background, the board, the effect pools, the side
 * labels and the active sequence phase, with the parent drawn last. onMenuKey applies a pending
 * snapshot, restarts the level or advances it, and always passes the key on to the parent.
 */
package app.board;

import app.support.BitmapHelper;
import app.support.Sprite;
import app.util.ResourceHelper;

import java.util.Objects;

public class GameScreen extends ItemListScreen {
  public Sprite menuButton;
  
  @Override
  public void release() {
    super.release();
    this.menuButton.updateLayout();
  }
  
  @Override
  public void draw() {
    this.background.draw();
    GameController gameController = GameState.controller;
    gameController.board.update();
    Effect effect = gameController.scoreKeeper;
    effect.pool.update();
    effect.sprite.update();
    effect.emitterPool.update();
    gameController.leftPanel.label.draw();
    gameController.rightPanel.label.draw();
    Sequence sequence = gameController.sequence;
    // Only one phase draws: the second phase's sprite once secondStage is set, otherwise the first
    // phase's sprite and its two buttons.
    if (sequence.running)
      if (sequence.secondStage) {
        SpriteAnimation secondaryPhase = sequence.secondPhase;
        secondaryPhase.sprite.draw();
      } else {
        Animation animation = sequence.firstPhase;
        animation.sprite.draw();
        animation.buttonA.draw();
        animation.buttonB.draw();
      }
    // The parent draws after everything else, so its content appears on top of the board and the
    // effects.
    super.draw();
  }
  
  @Override
  public void update() {
    if (!GameState.settings.locked)
      updateBoard(); 
    if (!GameState.settings.locked)
      GameState.controller.updateStage(); 
    GameController gameController = GameState.controller;
    if (gameController.countdown.running)
      gameController.countdown.update(); 
    CellGridLayer cellGridLayer = gameController.comboPanel;
    if (cellGridLayer.running)
      cellGridLayer.update(); 
    gameController.selector.update();
    gameController.bonusPanel.update();
    Effect effect = gameController.scoreKeeper;
    // Entries that have finished are released from all three effect pools every frame.
    effect.pool.releaseDead();
    effect.sprite.releaseDead();
    effect.emitterPool.releaseDead();
    gameController.tileCounter.tick();
    gameController.sequence.update();
    PairHolder pairHolder = gameController.pair;
    Objects.requireNonNull(pairHolder);
    ToggleState toggleState = GameState.rules.hud;
    // When the HUD toggle is enabled and not pending, the second sprite is deselected and the
    // first is selected only if no board snapshot is pending; in any other toggle state both are
    // selected.
    if (!(toggleState.enabled && !toggleState.pending)) {
      pairHolder.first.setSelected(true);
      pairHolder.second.setSelected(true);
    } else {
      pairHolder.second.setSelected(false);
      pairHolder.first.setSelected(!GameState.rules.hintPanel.hasPending);
    } 
  }
  
  @Override
  public boolean onMenuKey(int key) {
    // Key 1 commits a pending snapshot unless the controller is busy, key 11 replays the current
    // level and key 12 moves to the next one.
    if (key != 1) {
      if (key != 11) {
        if (key == 12) {
          resetState();
          GameController gameController = GameState.controller;
          // For example, leaving level 4 gives 5, and if storedVersion was 4 it becomes 5 and is
          // saved under the mode and difficulty key, so the stored value only grows.
          int i = gameController.level + 1;
          if (i > ResourceHelper.storedVersion) {
            ResourceHelper.storedVersion = i;
            BitmapHelper.putIntPref(ResourceHelper.buildKeyFour(GameState.mode, GameState.difficulty), i);
          } 
          gameController.sequence.reset();
          gameController.setLevel(gameController.level + 1);
        } 
      } else {
        resetState();
        GameController gameController = GameState.controller;
        gameController.sequence.reset();
        gameController.setLevel(gameController.level);
      } 
    } else if (!GameState.controller.isBusy()) {
      GameController gameController = GameState.controller;
      BoardState boardState = gameController.hintPanel;
      if (boardState.hasPending) {
        boardState.commit();
        gameController.selector.clearSelection();
      } 
    } 
    return super.onMenuKey(key);
  }
  
  /**
   * Buttons take the touch first; the board takes it while the rules run.
   */
  public void updateBoard() {
    super.update();
    if (GameState.rules.isStarted())
      GameState.rules.onTouch(); 
  }
  
  /**
   * Called before the level is replayed or advanced, so that the first phase starts over with its
   * buttons and sprite visible.
   */
  public final void resetState() {
    // Puts the first phase back to its initial state, buttons and title hidden.
    Animation animation = GameState.controller.sequence.firstPhase;
    animation.reset();
    animation.buttonA.setVisible(true);
    animation.buttonB.setVisible(true);
    animation.sprite.visible = true;
  }
}
