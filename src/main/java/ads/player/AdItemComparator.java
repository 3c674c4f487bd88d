package ads.player;

import java.util.Comparator;

public final class AdItemComparator implements Comparator {
    public double referenceOffset;

    @Override
    public int compare(Object first, Object second) {
        AdItem a = (AdItem) first;
        AdItem b = (AdItem) second;
        // Nulls sort first.
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }

        double d = a.getOffsetOr0(this.referenceOffset);
        // Scaled by 1000 and truncated, so offsets less than 0.001 apart compare equal.
        return (int) ((d - b.getOffsetOr0(this.referenceOffset)) * 1000);
    }
}
