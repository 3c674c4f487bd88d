/*
 * Switch table indexed by SectionLoadState ordinal. Ordinal 0 maps to case 1, ordinal 3 to case 2,
 * and ordinal 1 to case 3. Any other ordinal keeps 0, the default case. Each entry is written
 * inside its own NoSuchFieldError guard.
 */
package app.account;

import app.model2.SectionLoadState;

public abstract class LoadStateSwitchMap {
    public static final int[] $SwitchMap$app$load$LoadState;

    static {
        int[] map = new int[SectionLoadState.values().length];
        try {
            SectionLoadState state = SectionLoadState.TO_LOAD;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SectionLoadState state = SectionLoadState.TO_LOAD;
            map[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SectionLoadState state = SectionLoadState.TO_LOAD;
            map[1] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$load$LoadState = map;
    }
}
