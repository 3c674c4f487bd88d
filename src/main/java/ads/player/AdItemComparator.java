/*
 * Orders AdItems by resolved offset with null items first; every comparison may recompute offsets
 * and update AdBreakSchedule when referenceOffset has changed.
 */
package ads.player;

import java.util.Comparator;

public final class AdItemComparator implements Comparator {
    public double referenceOffset;

    @Override
    public int compare(Object first, Object second) {
        AdItem a = (AdItem) first;
        AdItem b = (AdItem) second;
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }

        double d = a.getOffsetOr0(this.referenceOffset);
        // Ordered by offset.
        return Double.compare(d, b.getOffsetOr0(this.referenceOffset));
    }
}
