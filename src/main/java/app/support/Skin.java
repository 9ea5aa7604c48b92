package app.support;

import java.util.ArrayList;

/**
 * A draw list: draw() draws its sprites in order, and clear() empties it.
 */
public class Skin {
    public ArrayList<Sprite> sprites = new ArrayList<>();

    /**
     * Removing the sprites only drops them from the draw list.
     */
    public void clear() {
        this.sprites.clear();
    }

    public void draw() {
        // Sprites are drawn in list order, so later ones cover earlier ones.
        for (int i = 0; i < this.sprites.size(); i++) {
            this.sprites.get(i).draw();
        }
    }
}
