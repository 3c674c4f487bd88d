/*
 * Builds a table indexed by ItemStyle position, sized to the number of ItemStyle constants, that
 * gives positions 0, 1 and 2 the values 1, 2 and 3.
 */
package app.carousel2;

public abstract class ModeEnumMappings {
    public static final int[] $SwitchMap$carousel$ItemStyle;

    static {
        int[] styles = new int[ItemStyle.values().length];
        // A NoSuchFieldError inside any try leaves that entry at 0 and moves on.
        try {
            ItemStyle style = ItemStyle.EMPTY;
            styles[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ItemStyle style = ItemStyle.EMPTY;
            styles[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ItemStyle style = ItemStyle.EMPTY;
            styles[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$carousel$ItemStyle = styles;
    }
}
