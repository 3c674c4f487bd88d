/*
 * An action carrying a requested local volume, with value equality. Any int is accepted here; the
 * reducer clamps it to 0–100 and unmutes a muted state when the volume is positive.
 */
package app.playback;

public final class SetLocalVolume extends PlayerAction {
    public final int volume;

    public SetLocalVolume(int volume) {
        this.volume = volume;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetLocalVolume)) {
            return false;
        }
        return this.volume == ((SetLocalVolume) obj).volume;
    }

    public int hashCode() {
        return Integer.hashCode(this.volume);
    }

    public String toString() {
        return new StringBuilder("SetLocalVolume(volume=").append(this.volume).append(')').toString();
    }
}
