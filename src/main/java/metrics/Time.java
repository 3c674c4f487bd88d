/*
 * Pairs a wall-clock millisecond timestamp with a System.nanoTime reading, and compares and hashes
 * on both values.
 */
package metrics;

import uikit.StringBuilders;

public final class Time {
    public final long nanoTime;
    public final long timestamp;

    /**
     * Reads the wall clock first and nanoTime right after, passing them in the order the
     * two-argument constructor expects: timestamp, then nanoTime.
     */
    public Time() {
        this(System.currentTimeMillis(), System.nanoTime());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Time)) {
            return false;
        }
        Time time = (Time) obj;
        return this.timestamp == time.timestamp && this.nanoTime == time.nanoTime;
    }

    @Override
    public final int hashCode() {
        // Timestamp's hash times 31 plus nanoTime's hash; for example, 0 and 5 give 5.
        int hash = Long.hashCode(this.timestamp) * 31;
        return Long.hashCode(this.nanoTime) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Time(timestamp=");
        sb.append(this.timestamp);
        sb.append(", nanoTime=");
        return StringBuilders.finish(this.nanoTime, ")", sb);
    }

    public Time(long timestamp, long nanoTime) {
        this.timestamp = timestamp;
        this.nanoTime = nanoTime;
    }
}
