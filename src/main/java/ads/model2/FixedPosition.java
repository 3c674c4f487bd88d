package ads.model2;

import timing.TimeSpan;

public final class FixedPosition implements PositionProvider {
    public final long durationMillis;

    public FixedPosition(long duration) {
        this.durationMillis = duration;
    }

    /**
     * Builds a new TimeSpan on every call from the stored millisecond count.
     */
    public final TimeSpan getPosition() {
        return new TimeSpan(this.durationMillis);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedPosition)) {
            return false;
        }
        if (!TimeSpan.isEqual(this.durationMillis, ((FixedPosition) obj).durationMillis)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = TimeSpan.INIT_FLAG;
        return Long.hashCode(this.durationMillis);
    }

    /**
     * The duration goes through TimeSpan.format rather than printing raw milliseconds.
     */
    public final String toString() {
        return "Fixed(duration=" + TimeSpan.format(this.durationMillis) + ")";
    }
}
