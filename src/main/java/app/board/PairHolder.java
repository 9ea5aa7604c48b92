/*
 * Holds the two sprites that GameScreen selects or deselects each frame based on the HUD toggle.
 */
package app.board;

import app.support.Sprite;

public class PairHolder {
  public Sprite first;
  
  public Sprite second;
}
