/*
 * Fills the scores for 100 rows and their running totals; level 2 gives 5, 15, 25 and so on, and
 * any other level gives 2, 4, 6 and so on.
 */
package app.board;

public class Scores {
  public static int[] rowScores = new int[100];
  
  public static int[] totals = new int[100];
  
  public static void computeScores(int paramInt) {

    if (paramInt == 2) {
      for (int i = 0; i < 100; i++) {
        rowScores[i] = (i * 2 + 1) * 5;
      }
    } else {
      for (int i = 0; i < 100; i++)
        rowScores[i] = i * 2 + 2;
    }
    // totals[i] is the sum of rowScores[0] through rowScores[i]; for example, totals[2] is 2 + 4 +
    // 6 = 12, or 45 for level 2.
    totals[0] = rowScores[0];
    for (int i = 1; i < 100; i++)
      totals[i] = totals[i - 1] + rowScores[i];
  }
}
