/*
 * Pool factory for score popups. Each new popup gets a number sprite set to 0 with the shared
 * digit images, held by a new holder whose sprite is that number sprite.
 */
package app.board;

import app.support.NumberSprite;
import app.support.ObjectPool;
import app.support.SpriteHolder;

public class ScorePopupPoolFactory extends ObjectPool {
  @Override
  public Cell create() {
    ScorePopup levelCell = new ScorePopup();
    levelCell.numberSprite = new NumberSprite();
    levelCell.numberSprite.init(0, ScorePopup.digitImages);
    levelCell.holder = new SpriteHolder();
    levelCell.holder.sprite = levelCell.numberSprite;
    return levelCell;
  }
}
