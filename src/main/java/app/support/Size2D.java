/*
 * Mutable pair of float width and height.
 */
package app.support;

public class Size2D {
    public float width;
    public float height;
}
