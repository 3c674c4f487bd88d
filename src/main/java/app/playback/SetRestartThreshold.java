/*
 * An action carrying a requested restart threshold, equal by Double.compare. The reducer clamps it
 * to between 0 and the target minus 0.5, so with target 50.0 a request of 60 is stored as 49.5.
 */
package app.playback;

public final class SetRestartThreshold extends PlayerAction {
    public final double threshold;

    public SetRestartThreshold(double threshold) {
        this.threshold = threshold;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetRestartThreshold)) {
            return false;
        }
        return Double.compare(this.threshold, ((SetRestartThreshold) obj).threshold) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.threshold);
    }

    public String toString() {
        return new StringBuilder("SetRestartThreshold(threshold=").append(this.threshold).append(')').toString();
    }
}
