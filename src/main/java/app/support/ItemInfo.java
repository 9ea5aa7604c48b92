/*
 * Plain record per item holding an id, a sprite and pressed, selected and visible flags.
 */
package app.support;

public class ItemInfo {
    public boolean pressed;
    public boolean selected;
    public Sprite sprite;
    public int id;
    public boolean visible;
}
