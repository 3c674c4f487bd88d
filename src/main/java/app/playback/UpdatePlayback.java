/*
 * An event carrying a new PlayState, compared by identity. hashCode dereferences the field, so an
 * instance holding null throws there; as a PlayerEventBase it cannot be passed to
 * PlayerReducer.reduce.
 */
package app.playback;

import app.playback2.PlayState;

public final class UpdatePlayback extends PlayerEventBase {
    public final PlayState playback;

    public UpdatePlayback(PlayState playState) {
        this.playback = playState;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePlayback)) {
            return false;
        }
        return this.playback == ((UpdatePlayback) obj).playback;
    }

    public int hashCode() {
        return this.playback.hashCode();
    }

    public String toString() {
        return "UpdatePlayback(playback=" + this.playback + ")";
    }
}
