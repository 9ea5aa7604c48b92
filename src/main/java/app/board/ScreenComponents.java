/*
 * Groups one button, three value rows, and the left, right and bottom panels.
 */
package app.board;

import app.support.Sprite;

/** Holds screen UI components. */
public class ScreenComponents
{
    public Sprite button;
    public ValueLabel primaryRow;
    public ValueLabel secondaryRow;
    public ValueLabel tertiaryRow;
    public LifeCounter leftPanel;
    public CounterPanel rightPanel;
    public ButtonBoard bottomPanel;
}
