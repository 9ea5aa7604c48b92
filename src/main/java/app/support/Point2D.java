/*
 * Mutable pair of float coordinates.
 */
package app.support;

public class Point2D {
    public float x;
    public float y;
}
