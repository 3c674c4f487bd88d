/*
 * Immutable value wrapping one double offset, with equals, hashCode and toString defined over it.
 */
package app.playback.config;


public final class ProducerReferenceTimeInfo {
    public final double offsetToAvailabilityStartTime;

    public ProducerReferenceTimeInfo(double d) {
        this.offsetToAvailabilityStartTime = d;
    }

    public String toString() {
        return new StringBuilder("ProducerReferenceTimeInfo(offsetToAvailabilityStartTime=").append(this.offsetToAvailabilityStartTime).append(')').toString();
    }

    public int hashCode() {
        return Double.hashCode(this.offsetToAvailabilityStartTime);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ProducerReferenceTimeInfo)) {
                return false;
            }

            // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, matching
            // Double.hashCode.
            if (Double.compare(this.offsetToAvailabilityStartTime, ((ProducerReferenceTimeInfo)other).offsetToAvailabilityStartTime) != 0) {
                return false;
            }
        }

        return true;
    }
}
