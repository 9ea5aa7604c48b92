package app.support;

/**
 * Time of the previous frame in nanoseconds, from System.nanoTime().
 */
public class FrameClock {
    /**
     * nanoTime() has no fixed origin, so only differences between two readings mean anything.
     */
    public static long lastTime;
}
