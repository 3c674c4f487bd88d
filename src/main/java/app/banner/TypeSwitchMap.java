/*
 * Table from SectionLoadState ordinals to small case numbers: TO_LOAD maps to 1 and every other
 * constant stays 0.
 */
package app.banner;

import app.model2.SectionLoadState;

public abstract class TypeSwitchMap {
    public static final int[] $SwitchMap$app$model2$SectionLoadState;

    static {
        int[] mapping = new int[SectionLoadState.values().length];
        // Catching NoSuchFieldError lets class initialization finish even if TO_LOAD is absent
        // from the enum at run time, leaving every entry 0.
        try {
            mapping[SectionLoadState.TO_LOAD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$model2$SectionLoadState = mapping;
    }
}
