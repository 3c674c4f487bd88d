/*
 * Builds three switch tables once at class load, each mapping an enum ordinal to a case number,
 * with unset ordinals left at 0. The first is sized by the length of r1.f_2.f(27) and is published
 * as eventTypeOrdinals. The second is sized by LoadState.values() and published as
 * $SwitchMap$z7$e_2, and the third by AutoPlayMode.values() as $SwitchMap$H6$g_2. Each write is
 * wrapped so that a NoSuchFieldError leaves that entry at 0 instead of failing class
 * initialization. An index past the array's end is not caught.
 */
package ads.manager;

import ads.config.AutoPlayMode;
import ads.player.LoadState;

import android.os.Parcelable;

// Ordinal lookup tables for switch statements
public abstract class ImaSwitchMaps {
    public static final int[] eventTypeOrdinals;
    public static final int[] $SwitchMap$z7$e_2;
    public static final int[] $SwitchMap$H6$g_2;

    static {
        // This array needs at least 21 entries, because index 20 is the highest one written.
        int count = r1.f_2.f(27).length;
        int[] ordinals = new int[count];

        try {
            // For example, a value with ordinal 20 selects case 1 and ordinal 5 selects case 2; an
            // ordinal with no entry, such as 4, reads 0.
            ordinals[20] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[5] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[6] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[9] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[1] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[15] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[3] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[14] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[2] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[16] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[12] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[11] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[18] = 13;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[0] = 14;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[10] = 15;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[7] = 16;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[19] = 17;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[8] = 18;
        } catch (NoSuchFieldError e) {
        }

        eventTypeOrdinals = ordinals;

        // LoadState ordinals 2, 0, 1, 4, 3 and 5 map to cases 1 to 6 in that order, so the enum
        // needs at least six constants.
        int[] loadStateOrdinals = new int[LoadState.values().length];

        try {
            loadStateOrdinals[2] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            LoadState state = LoadState.NOT_LOADED;
            loadStateOrdinals[0] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            LoadState state = LoadState.NOT_LOADED;
            loadStateOrdinals[1] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            LoadState state = LoadState.NOT_LOADED;
            loadStateOrdinals[4] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            LoadState state = LoadState.NOT_LOADED;
            loadStateOrdinals[3] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            LoadState state = LoadState.NOT_LOADED;
            loadStateOrdinals[5] = 6;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$z7$e_2 = loadStateOrdinals;

        // AutoPlayMode ordinal 0 maps to case 1 and ordinal 1 to case 2.
        int[] autoPlayOrdinals = new int[AutoPlayMode.values().length];

        try {
            autoPlayOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            Parcelable.Creator<AutoPlayMode> creator = AutoPlayMode.CREATOR;
            autoPlayOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$H6$g_2 = autoPlayOrdinals;
    }
}
