/*
 * Value pair of a last-used time in milliseconds and an event count. Equality, hashing and text
 * are all built from both fields.
 */
package media.intake.store;

public final class BatchClosedMetadata {
    public final long lastTimeWasUsedInMs;
    public final long eventsCount;

    public BatchClosedMetadata(long lastTimeWasUsedInMs, long eventsCount) {
        this.lastTimeWasUsedInMs = lastTimeWasUsedInMs;
        this.eventsCount = eventsCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatchClosedMetadata)) {
            return false;
        }
        // Times are compared first, so a mismatch there returns before the counts are read.
        long otherTime = ((BatchClosedMetadata)other).lastTimeWasUsedInMs;
        if (this.lastTimeWasUsedInMs != otherTime) {
            return false;
        }
        long otherCount = ((BatchClosedMetadata)other).eventsCount;
        return this.eventsCount == otherCount;
    }

    @Override
    public final int hashCode() {
        // For time 1 and count 2, Long.hashCode(1) is 1, times 31 is 31, and adding
        // Long.hashCode(2) gives 33.
        int result = Long.hashCode(this.lastTimeWasUsedInMs) * 31;
        return Long.hashCode(this.eventsCount) + result;
    }

    @Override
    public final String toString() {
        // Yields text such as BatchClosedMetadata(lastTimeWasUsedInMs=1, eventsCount=2).
        StringBuilder sb = new StringBuilder("BatchClosedMetadata(lastTimeWasUsedInMs=").append(this.lastTimeWasUsedInMs)
                .append(", eventsCount=");
        return sb.append(this.eventsCount).append(")").toString();
    }
}
