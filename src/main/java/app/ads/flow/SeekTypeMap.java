/*
 * Builds a table indexed by PlaybackTrigger ordinal that holds the case number for each constant:
 * ordinal 0→1 and ordinal 1→2. Any further slots stay 0.
 */
package app.ads.flow;

import app.playback2.PlaybackTrigger;

/**
 * Switch table mapping {@link PlaybackTrigger} ordinals to case numbers.
 */
public abstract class SeekTypeMap {
    public static final int[] $SwitchMap$playbackstate$SeekType;

    static {
        // One slot per constant; the writes below fill only the first two.
        int[] map = new int[PlaybackTrigger.values().length];
        try {
            PlaybackTrigger seekType = PlaybackTrigger.Seek;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackTrigger seekType = PlaybackTrigger.Seek;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$playbackstate$SeekType = map;
    }
}
