/*
 * Fills two static int arrays, each sized to the number of constants in its enum and indexed by
 * ordinal, where 0 means no case and 1 or 2 names a case. Each slot is set inside its own try
 * block, so a NoSuchFieldError leaves only that slot at 0.
 */
package player.view;

import player.ui.DisplayOption;
import player.ui.ResizeMode;

// Maps enum ordinals to the case labels of switch statements over these enums.
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$player$ui$DisplayOption;

    public static final int[] $SwitchMap$player$ui$ResizeMode;

    static {
        int[] displayOptionCases = new int[DisplayOption.values().length];

        try {
            DisplayOption option = DisplayOption.None;
            displayOptionCases[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            DisplayOption option = DisplayOption.None;
            displayOptionCases[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$player$ui$DisplayOption = displayOptionCases;

        int[] resizeModeCases = new int[ResizeMode.values().length];

        try {
            ResizeMode mode = ResizeMode.Fit;
            // Ordinal 2 maps to case 1 and ordinal 1 to case 2, while ordinal 0 stays 0.
            resizeModeCases[2] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ResizeMode mode = ResizeMode.Fit;
            resizeModeCases[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$player$ui$ResizeMode = resizeModeCases;
    }
}
