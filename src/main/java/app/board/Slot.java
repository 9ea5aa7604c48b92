/*
 * Plain holder for a label, a row, a column and a count.
 */
package app.board;

public class Slot {

    public String label;
    public int row;
    public int col;
    public int count;
}
