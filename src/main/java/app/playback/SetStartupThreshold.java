/*
 * An action carrying a requested startup threshold, equal by Double.compare. The reducer clamps it
 * to between 0 and the target minus 0.5 and stores it in forwardBufferThreshold; for example, -2
 * becomes 0.
 */
package app.playback;

public final class SetStartupThreshold extends PlayerAction {
    public final double threshold;

    public SetStartupThreshold(double threshold) {
        this.threshold = threshold;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetStartupThreshold)) {
            return false;
        }
        return Double.compare(this.threshold, ((SetStartupThreshold) obj).threshold) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.threshold);
    }

    public String toString() {
        return new StringBuilder("SetStartupThreshold(threshold=").append(this.threshold).append(')').toString();
    }
}
