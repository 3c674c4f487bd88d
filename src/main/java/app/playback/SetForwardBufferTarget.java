/*
 * An action requesting a new forward buffer target, equal by Double.compare so NaN matches NaN.
 * The reducer ignores levels that are not above zero; toString prints the class as
 * SetForwardTargetBufferLevel.
 */
package app.playback;

public final class SetForwardBufferTarget extends PlayerAction {
    public final double level;

    public SetForwardBufferTarget(double level) {
        this.level = level;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetForwardBufferTarget)) {
            return false;
        }
        return Double.compare(this.level, ((SetForwardBufferTarget) obj).level) == 0;
    }

    public int hashCode() {
        return Double.hashCode(this.level);
    }

    public String toString() {
        return new StringBuilder("SetForwardTargetBufferLevel(level=").append(this.level).append(')').toString();
    }
}
