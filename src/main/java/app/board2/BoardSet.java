/*
 * Holds a list of Board copies, which stays null until it is assigned.
 */
package app.board2;

import java.util.ArrayList;

public class BoardSet {
    public ArrayList<Board> boards;
}
