/*
 * Static lookup from an AdClient ordinal to a case number. It is sized to the enum's value count,
 * so unlisted ordinals map to 0.
 */
package ads.player;

import ads.model.AdClient;

public abstract class PlayerStateSwitchMap {
    public static final int[] $SwitchMap$ads$model$AdSourceType;

    static {
        int[] is = new int[AdClient.values().length];
        try {
            AdClient.Companion companion = AdClient.Companion;
            // Ordinals 0 and 1 map to 1 and 2, while ordinal 3 maps to 3 and ordinal 2 maps to 4.
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AdClient.Companion companion = AdClient.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AdClient.Companion companion = AdClient.Companion;
            is[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AdClient.Companion companion = AdClient.Companion;
            is[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ads$model$AdSourceType = is;
    }
}
