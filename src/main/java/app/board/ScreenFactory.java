/*
 * Pool factory for Enemy cells. Each one gets a new Skin and ten parts, all set to the bitmap that
 * Enemy.frames[0][0] holds at creation time.
 */
package app.board;

import app.support.ObjectPool;
import app.support.SpriteImage;
import app.support.Skin;

public class ScreenFactory extends ObjectPool {
  @Override
  public Cell create() {
    Enemy enemy = new Enemy();
    enemy.sprite = new Skin();
    for (byte b = 0; b < 10; b++) {
      SpriteImage spriteImage = new SpriteImage();
      spriteImage.init(Enemy.frames[0][0]);
      enemy.parts[b] = spriteImage;
    } 
    return enemy;
  }
}
