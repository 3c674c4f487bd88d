/*
 * A timeline position with a fixed fallback offset of 10.0 that stores no field, so every instance
 * equals every other and all share one hash code.
 */
package ads.model2;

public final class BufferReached implements TimelinePosition {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BufferReached)) {
            return false;
        }
        ((BufferReached) obj).getClass();
        return Double.compare(10.0, 10.0) == 0;
    }

    public final int hashCode() {
        return Double.hashCode(10.0);
    }

    public final String toString() {
        return "BufferReached(fallbackOffset=10.0)";
    }
}
