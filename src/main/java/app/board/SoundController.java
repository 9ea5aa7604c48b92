/*
 * Holds the game's sound clips, saves the sound-on setting as a preference, plays the bgm clip
 * with a drag-based volume and rate, and restarts the loop clip.
 */
package app.board;

import app.support.BitmapHelper;
import app.support.SoundClip;

public class SoundController {
    public SoundClip winSound;
    public SoundClip loseSound;
    public SoundClip bgmSound;
    public SoundClip loopSound;
    public SoundClip tapSound;
    public SoundClip starSound;
    public SoundClip comboSound;
    public SoundClip buttonSound;
    public SoundClip musicTrack;
    public SoundClip popSound;
    public SoundClip errorSound;

    /**
     * Writes 1 when sound is on and 2 when it is off, then commits the editor.
     */
    public static void saveSoundPref() {
        if (GameState.soundOn) {
            BitmapHelper.putIntPref("PREF_SOUND_BOOL", 1);
        } else {
            BitmapHelper.putIntPref("PREF_SOUND_BOOL", 2);
        }
        BitmapHelper.prefsEditor.commit();
    }

    /**
     * Volume and rate rise with drag up to a cap. Drag 2 gives volume 0.45 and rate 0.6; volume
     * reaches 0.5 at drag 4 and rate reaches 1.5 at drag 20.
     */
    public void play(int drag) {
        float volume = (0.025f * drag) + 0.4f;
        if (volume > 0.5f) {
            volume = 0.5f;
        }
        float rate = 0.5f + (0.05f * drag);
        if (((double) rate) > 1.5d) {
            rate = 1.5f;
        }
        this.bgmSound.playAtVolumeAndRate(volume, rate);
    }

    public void reset() {
        // Stops the loop clip through its pool using its stored id, then plays it again at 0.1.
        this.loopSound.pool.stop(this.loopSound.soundId);
        this.loopSound.play(0.1f);
    }
}
