/*
 * Builds a lookup table for switches over PlayState, giving ordinals 0 to 5 the case numbers 1 to
 * 6. The array is sized from PlayState.values(), so a seventh or later constant keeps case 0 and
 * falls to a switch's default branch.
 */
package app.playback;

import app.playback2.PlayState;

public abstract class PhaseSwitchMaps {
    // Case indices for switches over PlayState, by ordinal.
    public static final int[] $SwitchMap$app$playback2$PlayState;

    static {
        int[] mapping = new int[PlayState.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$playback2$PlayState = mapping;
    }
}
