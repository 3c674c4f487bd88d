/*
 * Immutable GalveZoResult that carries a playout time for a reached limit, with value equality on
 * that time.
 */
package app.ads;

public final class PlayoutLimitReached implements GalveZoResult {
    public final double playoutTime;

    public PlayoutLimitReached(double d) {
        this.playoutTime = d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayoutLimitReached)) {
            return false;
        }
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which agrees with
        // Double.hashCode below, so equal results also hash alike.
        return Double.compare(this.playoutTime, ((PlayoutLimitReached) obj).playoutTime) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.playoutTime);
    }

    @Override
    public final String toString() {
        return new StringBuilder("PlayoutLimitReached(playoutTime=").append(this.playoutTime).append(')').toString();
    }
}
