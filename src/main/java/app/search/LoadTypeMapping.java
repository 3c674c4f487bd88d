/*
 * Builds a lookup table with one slot per SectionLoadState constant, where slot 2 holds 1 and
 * every other slot stays 0.
 */
package app.search;

import app.model2.SectionLoadState;

public abstract class LoadTypeMapping {
    public static final int[] $SwitchMap$app$model2$LoadState;

    // Maps LoadState ordinals to switch cases
    static {
        int[] mapping = new int[SectionLoadState.values().length];
        // NoSuchFieldError is caught so a missing enum constant leaves the table as zeros instead
        // of failing class initialization.
        try {
            SectionLoadState loadState = SectionLoadState.TO_LOAD;
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$model2$LoadState = mapping;
    }
}
