package app.board;

/**
 * Parallel arrays of ten entries: a stored name equal to keys[i] displays as displayNames[i].
 */
public class NameTable {
    public String[] displayNames = new String[10];
    public String[] keys = new String[10];
}
