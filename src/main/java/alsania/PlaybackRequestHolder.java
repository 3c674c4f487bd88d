/*
 * Pairs a seek handler with public, mutable start-position and attachment state that callers read
 * and set directly.
 */
package alsania;

import app.playback.PlayerStore;

public final class PlaybackRequestHolder {
    public HeldStartPosition holdStartPosition;
    public boolean isAttached;
    public final SeekHandler controlFacade;

    public PlaybackRequestHolder(SeekHandler controlFacade, PlayerStore source) {
        this.controlFacade = controlFacade;
    }
}
