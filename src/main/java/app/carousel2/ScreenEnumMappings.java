/*
 * Builds a table indexed by CardSize position that assigns the numbers 1 to 6 to six positions and
 * publishes it through the single static field; the numbers do not follow position order.
 */
package app.carousel2;

import app.model2.CardSize;
import app.model2.Format;

public abstract class ScreenEnumMappings {
    public static final int[] $SwitchMap$catalog$CardSize;

    static {
        int[] sizes = new int[CardSize.values().length];
        // The numbers follow the order of these blocks, not the positions: position 0 gets 1, then
        // 3 gets 2, 4 gets 3, 1 gets 4, 2 gets 5 and 5 gets 6. A NoSuchFieldError in a block
        // leaves that position at 0.
        try {
            sizes[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CardSize size = CardSize.LOW;
            sizes[3] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CardSize size = CardSize.LOW;
            sizes[4] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CardSize size = CardSize.LOW;
            sizes[1] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CardSize size = CardSize.LOW;
            sizes[2] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CardSize size = CardSize.LOW;
            sizes[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        int[] formats = new int[Format.values().length];
        try {
            formats[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            Format format = Format.PORTRAIT;
            formats[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            Format format = Format.PORTRAIT;
            formats[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$catalog$CardSize = sizes;
    }
}
