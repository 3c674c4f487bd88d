/*
 * Builds, at class load, an int table for PlayState in which positions 0 to 5 map in order to
 * cases 1 to 6.
 */
package alsania;

import app.playback2.PlayState;

// Ordinal lookup table used by switches over the playback state.
public abstract class PlaybackStateSwitchMaps {
    public static final int[] $SwitchMap$playbackstate$PlayState;

    static {
        // Sized by the enum's constant count; any position not written stays 0.
        int[] mapping = new int[PlayState.values().length];
        try {
            PlayState state = PlayState.Initial;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            // For example, position 4 gets case 5. Each write has its own try, so a
            // NoSuchFieldError drops only that entry.
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$playbackstate$PlayState = mapping;
    }
}
