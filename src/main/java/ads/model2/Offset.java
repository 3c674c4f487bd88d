/*
 * A timeline position at a numeric offset, with value equality. Equality uses Double.compare, so
 * NaN equals NaN and 0.0 differs from -0.0, which keeps equals consistent with hashCode built from
 * the same double.
 */
package ads.model2;


public final class Offset implements TimelinePosition {
    public final double offset;

    public Offset(double offset) {
        this.offset = offset;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Offset)) {
            return false;
        }
        Offset offset = (Offset) obj;
        return Double.compare(this.offset, offset.offset) == 0;
    }

    public final int hashCode() {
        return Double.hashCode(this.offset);
    }

    public final String toString() {
        return new StringBuilder("Offset(offset=").append(this.offset).append(')').toString();
    }
}
