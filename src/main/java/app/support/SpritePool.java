/*
 * Static array of 5000 base sprites with a shared count; the class adds no instance behaviour of
 * its own.
 */
package app.support;

public class SpritePool extends BaseSprite {
    public static int count = 0;
    public static BaseSprite[] items = new BaseSprite[5000];
}
