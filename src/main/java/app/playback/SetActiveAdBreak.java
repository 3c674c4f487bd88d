/*
 * An event carrying whether an ad break is active, with equality and hash on that one flag. It
 * extends PlayerEventBase rather than PlayerAction, so PlayerReducer.reduce cannot take it.
 */
package app.playback;

public final class SetActiveAdBreak extends PlayerEventBase {
    public final boolean activeAdBreak;

    public SetActiveAdBreak(boolean activeAdBreak) {
        this.activeAdBreak = activeAdBreak;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetActiveAdBreak)) {
            return false;
        }
        return this.activeAdBreak == ((SetActiveAdBreak) obj).activeAdBreak;
    }

    public int hashCode() {
        return Boolean.hashCode(this.activeAdBreak);
    }

    public String toString() {
        return new StringBuilder("SetActiveAdBreak(activeAdBreak=").append(this.activeAdBreak).append(')').toString();
    }
}
