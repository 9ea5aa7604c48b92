/*
 * Moves ten parts along the shared xOffsets and yOffsets tables. Each update adds GameState.speed
 * to elapsed and turns it into a frame number. Each part reads its position at its own offset plus
 * that frame. Once the frame reaches 300, the enemy is marked highlighted and stops moving its
 * parts.
 */
package app.board;

import android.graphics.Bitmap;

import app.support.SpriteImage;
import app.support.Skin;

import java.util.Objects;

public class Enemy extends Cell {
  public static Bitmap[][] frames = new Bitmap[5][10];
  
  public static int[] xOffsets = new int[30000];
  
  public static int[] yOffsets = new int[30000];
  
  public float elapsed;
  
  public int frame;
  
  public float offsetX;
  
  public float offsetY;
  
  public SpriteImage[] parts = new SpriteImage[10];
  
  public int[] partOffsets = new int[10];
  
  public Skin sprite;
  
  @Override
  public void draw() {
    if (this.frame < 300)
      for (byte b = 0; b < 10; b++)
        this.parts[b].draw();  
  }
  
  @Override
  public void onExit() {
    Skin skin = this.sprite;
    Objects.requireNonNull(skin);
  }
  
  @Override
  public void onUpdate() {
    this.elapsed += GameState.speed;
    // For example, elapsed 1.25 gives frame 125, and from elapsed 3.0 on the frame is 300 or more.
    this.frame = (int)(this.elapsed * 100.0F);
    if (this.frame < 300) {
      drawParts();
    } else {
      // elapsed keeps its value here, so every later update takes this branch again.
      this.frame = 0;
      this.highlighted = true;
    } 
  }
  
  public void drawParts() {
    if (this.frame < 300)
      for (byte b = 0; b < 10; b++) {
        // partOffsets[b] + frame indexes both tables, which hold 30000 entries.
        int i = this.partOffsets[b] + this.frame;
        this.parts[b].setPosition(this.offsetX + xOffsets[i], this.offsetY + yOffsets[i]);
      }  
  }
}
