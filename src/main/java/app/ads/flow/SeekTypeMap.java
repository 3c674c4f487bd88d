package app.ads.flow;

import playbackstate.SeekType;

/**
 * Switch table mapping {@link SeekType} ordinals to case numbers.
 */
public abstract class SeekTypeMap {
    public static final int[] $SwitchMap$playbackstate$SeekType;

    static {
        // Sized by the enum's value count. Slots left unset stay 0, which matches no case.
        int[] map = new int[SeekType.values().length];
        try {
            SeekType seekType = SeekType.Seek;
            // Each entry has its own catch, so a missing constant skips only that entry.
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SeekType seekType = SeekType.Seek;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$playbackstate$SeekType = map;
    }
}
