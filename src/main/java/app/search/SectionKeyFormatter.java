/*
 * Builds string keys from a fixed id and an integer index. For example, with id 3 and index 5,
 * kind 1 gives "section_3_item_5" and every other kind gives "3-5".
 */
package app.search;

import kotlin.jvm.functions.Function1;

public final class SectionKeyFormatter implements Function1 {
    public final int kind;
    public final int id;

    /**
     * The first argument is the id and the second is kind, which is the reverse of the field
     * order.
     */
    public SectionKeyFormatter(int i, int i2) {
        this.kind = i2;
        this.id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The argument must be an Integer. A null or other type throws before any key is built.
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                return this.id + "-" + intValue;
            case 1:
                return "section_" + this.id + "_item_" + intValue;
            default:
                return this.id + "-" + intValue;
        }
    }
}
