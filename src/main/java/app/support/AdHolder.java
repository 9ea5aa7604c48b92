package app.support;

/**
 * Holds the currently loaded ad, or null.
 */
public class AdHolder {
    public e.c.b.a.a.a0.a ad;
}
