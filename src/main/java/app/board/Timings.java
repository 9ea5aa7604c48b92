/*
 * Sets the time limit and ten step values for a level. Level 2 uses a limit of 2000 and steps that
 * rise by 40, from 20 to 380. Any other level uses 1000 and steps that fall by 20, from 190 to 10.
 */
package app.board;

public class Timings {
  public static int timeLimit;
  
  public static int[] timeSteps = new int[10];
  
  public static void setTimings(int paramInt) {
    if (paramInt == 2) {
      timeLimit = 2000;
      timeSteps[0] = 20;
      timeSteps[1] = 60;
      timeSteps[2] = 100;
      timeSteps[3] = 140;
      timeSteps[4] = 180;
      timeSteps[5] = 220;
      timeSteps[6] = 260;
      timeSteps[7] = 300;
      timeSteps[8] = 340;
      timeSteps[9] = 380;
    } else {
      timeLimit = 1000;
      timeSteps[0] = 190;
      timeSteps[1] = 170;
      timeSteps[2] = 150;
      timeSteps[3] = 130;
      timeSteps[4] = 110;
      timeSteps[5] = 90;
      timeSteps[6] = 70;
      timeSteps[7] = 50;
      timeSteps[8] = 30;
      timeSteps[9] = 10;
    } 
  }
}
