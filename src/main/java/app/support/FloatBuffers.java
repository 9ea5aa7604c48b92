/*
 * Two static arrays of 1000 floats each, shared storage for x and y values.
 */
package app.support;

public class FloatBuffers {
    public static float xValues[] = new float[1000];
    public static float yValues[] = new float[1000];
}
