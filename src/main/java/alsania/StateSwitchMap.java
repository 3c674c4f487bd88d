/*
 * Builds, at class load, two int tables used to pick switch cases: one indexed by SeekOrigin
 * position and one by PlayState position.
 */
package alsania;

import app.playback2.PlayState;
import app.playback2.SeekOrigin;

// Ordinal lookup tables used by switches over the player state enums.
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$playbackstate$PlayerActiveState;
    public static final int[] $SwitchMap$playbackstate$PlayState;

    static {
        int[] activeStateMapping = new int[SeekOrigin.values().length];
        try {
            SeekOrigin state = SeekOrigin.Internal;
            // Position 1 gets case 1 and position 0 gets case 2, so the cases run in reverse of
            // the positions.
            activeStateMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SeekOrigin state = SeekOrigin.Internal;
            activeStateMapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        // Despite its name, this field holds the SeekOrigin table.
        $SwitchMap$playbackstate$PlayerActiveState = activeStateMapping;
        int[] playStateMapping = new int[PlayState.values().length];
        try {
            PlayState state = PlayState.Initial;
            playStateMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            playStateMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            // Cases here do not follow position order: 0 to 1, 1 to 2, 2 to 6, 3 to 3, 4 to 5 and
            // 5 to 4. For example, position 5 gives case 4.
            playStateMapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            playStateMapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            playStateMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            PlayState state = PlayState.Initial;
            playStateMapping[2] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$playbackstate$PlayState = playStateMapping;
    }
}
