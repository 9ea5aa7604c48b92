/*
 * Posts the dialog state that matches a request code from 200 to 203, then marks itself shown so
 * that later requests return without posting anything.
 */
package app.board;

import app.support.GameUtil;

public class AdPresenter {
  public float delay;
  
  public boolean shown;
  
  public void showAd(int paramInt) {
    if (this.shown)
      return; 
    switch (paramInt) {
      case 200:
        GameUtil.postMessage(GameState.newGameDialog.state);
        break;
      case 201:
        GameUtil.postMessage(GameState.highScoreAlert.state);
        break;
      case 202:
        GameUtil.postMessage(GameState.loadGameAlert.state);
        break;
      case 203:
        GameUtil.postMessage(GameState.alertDialog.state);
        break;
    } 
    // This is set even for a code outside 200 to 203, so any first call blocks every later one.
    this.shown = true;
    this.delay = 3.0F;
  }
}
