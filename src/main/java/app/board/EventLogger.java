package app.board;

import android.util.Log;

/**
 * The one event log: each dialog answer is written as its source and the choice made.
 */
public class EventLogger {
  /**
   * Each answer becomes one info line tagged EventLogger, with source and choice joined by a colon
   * and a space.
   */
  public static void logEvent(String source, String choice) {
    Log.i("EventLogger", source + ": " + choice);
  }
}
