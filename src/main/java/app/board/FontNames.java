package app.board;

/**
 * Names of the font families the game draws text with.
 */
public class FontNames {
    /**
     * The family every label and digit uses; every Android system has it.
     */
    public static String defaultName() {
        // createStatusLabel uses this same name for its label font.
        return "sans-serif";
    }
}
