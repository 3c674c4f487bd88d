/*
 * Immutable value that wraps one playout amount, with equality, hashing and text all derived from
 * that double.
 */
package ads;

public final class AdBreakPlaybackResult {
    public final double playout;

    public AdBreakPlaybackResult(double playout) {
        this.playout = playout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdBreakPlaybackResult)) {
            return false;
        }

        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal results always hash alike.
        return Double.compare(this.playout, ((AdBreakPlaybackResult) obj).playout) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.playout);
    }

    @Override
    public final String toString() {
        return new StringBuilder("AdBreakPlaybackResult(playout=").append(this.playout).append(')').toString();
    }
}
