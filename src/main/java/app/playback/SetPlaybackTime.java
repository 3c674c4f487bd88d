/*
 * An event carrying a playback time as a double, equal by Double.compare, so NaN equals NaN and
 * 0.0 differs from -0.0. It extends PlayerEventBase, so PlayerReducer.reduce does not take it.
 */
package app.playback;

public final class SetPlaybackTime extends PlayerEventBase {
    public final double playbackTime;

    public SetPlaybackTime(double playbackTime) {
        this.playbackTime = playbackTime;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetPlaybackTime)) {
            return false;
        }
        return Double.compare(this.playbackTime, ((SetPlaybackTime) obj).playbackTime) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.playbackTime);
    }

    public String toString() {
        return new StringBuilder("SetPlaybackTime(playbackTime=").append(this.playbackTime).append(')').toString();
    }
}
