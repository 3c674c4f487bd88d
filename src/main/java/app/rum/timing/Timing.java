/*
 * Value pair of a start time and a duration, compared field by field, hashed from both fields, and
 * printed as a field listing.
 */
package app.rum.timing;

/** Start time and duration of a timed phase. */
public final class Timing {
    public final long startTime;
    public final long duration;

    public Timing(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override // java.lang.Object
    public boolean equals(Object o) {
        if(this != o) {
            if(!(o instanceof Timing)) {
                return false;
            }
            if(this.startTime != ((Timing) o).startTime) {
                return false;
            }
            if(this.duration != ((Timing) o).duration) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Multiplies the start time's hash by 31 and adds the duration's: start time 2 with
        // duration 5 gives 2*31+5 = 67.
        return Long.hashCode(this.startTime) * 0x1F + Long.hashCode(this.duration);
    }

    @Override // java.lang.Object
    public String toString() {
        return "Timing(startTime=" + this.startTime + ", duration=" + this.duration + ")";
    }
}
