/*
 * Immutable pair of Duration-encoded longs, a replacement start position and a replacement
 * duration. Both are compared through Duration.isEqual and printed through Duration.toText.
 */
package app.ads;

import app.time.Duration;

public final class ReplaceContentDurationResult {
    public final long replacementStartPosition;
    public final long replaceDuration;

    public ReplaceContentDurationResult(long j, long j10) {
        this.replacementStartPosition = j;
        this.replaceDuration = j10;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReplaceContentDurationResult)) {
            return false;
        }
        ReplaceContentDurationResult replaceContentDurationResult = (ReplaceContentDurationResult) obj;
        if (!Duration.isEqual(this.replacementStartPosition, replaceContentDurationResult.replacementStartPosition)) {
            return false;
        }
        return Duration.isEqual(this.replaceDuration, replaceContentDurationResult.replaceDuration);
    }

    @Override
    public final int hashCode() {
        int seed = Duration.hashSeed;
        // Combines the raw longs as 31 times the start hash plus the duration hash. For start 2
        // and duration 5 this gives 31*2+5 = 67.
        return Long.hashCode(this.replaceDuration) + (Long.hashCode(this.replacementStartPosition) * 31);
    }

    @Override
    public final String toString() {
        return "ReplaceContentDurationResult(replacementStartPosition=" + Duration.toText(this.replacementStartPosition) + ", replaceDuration=" + Duration.toText(this.replaceDuration) + ')';
    }
}
