/*
 * Immutable GalveZoResult that carries a successful playout time, with value equality based on
 * Double.compare and Double.hashCode.
 */
package app.ads;

public final class PlayoutSuccess implements GalveZoResult {
    public final double playoutTime;

    public PlayoutSuccess(double d) {
        this.playoutTime = d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayoutSuccess)) {
            return false;
        }
        return Double.compare(this.playoutTime, ((PlayoutSuccess) obj).playoutTime) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.playoutTime);
    }

    @Override
    public final String toString() {
        // The printed label is Success, not the class name; a time of 1.5 prints as
        // Success(playoutTime=1.5).
        return new StringBuilder("Success(playoutTime=").append(this.playoutTime).append(')').toString();
    }
}
