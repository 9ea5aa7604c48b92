/*
 * Static slot for a shared holder carrying the current BoardSet session.
 */
package app.board;

import app.board2.BoardSet;

public class GameHolder {
    public static GameHolder instance;
    public BoardSet gameSession;
}
