/*
 * Produces forward-duration buffer levels for each media type. When the remote connection state
 * disables estimation, it returns a -1/-1 level; otherwise it defers to the fallback provider.
 */
package player.buffer;

import app.buffer.BufferDirection;
import app.buffer.BufferLevel;
import app.buffer.BufferLevelProvider;
import app.playback.SourceStateStoreWrapper;
import connection.ConnectionState;
import media.model.MediaType;
import modes.PlaybackModes;

public final class ForwardDurationEstimator implements EstimateSource {
    public final SourceStateStoreWrapper clock;
    public final BufferLevelProvider fallback;

    public ForwardDurationEstimator(SourceStateStoreWrapper sourceStateStoreWrapper, BufferLevelProvider fallback) {
        sourceStateStoreWrapper.getClass();
        fallback.getClass();
        this.clock = sourceStateStoreWrapper;
        this.fallback = fallback;
    }

    @Override // player.buffer.EstimateSource
    public final BufferLevel estimate(MediaType type) {
        BufferDirection bufferDirection = BufferDirection.ForwardDuration;
        // The connection state's current value is read on every call, so the result follows the
        // latest state with no caching.
        if (PlaybackModes.isEstimateDisabled((ConnectionState) this.clock.getDelegate().getReducer().remoteConnectionState.state.getValue())) {
            // -1.0 in both values marks an unavailable estimate, distinct from the 0.0 that
            // ZeroDurationEstimator reports.
            return new BufferLevel(-1.0d, -1.0d, type, bufferDirection);
        } else {
            return this.fallback.getBufferLevel(type);
        }
    }
}
