/*
 * Fallback provider that reports a forward-duration level of 0.0 for both values for any media
 * type, and holds no state.
 */
package player.buffer;

import app.buffer.BufferDirection;
import app.buffer.BufferLevel;
import app.buffer.BufferLevelProvider;
import media.model.MediaType;

public final class ZeroDurationEstimator implements BufferLevelProvider {
    @Override // app.buffer.BufferLevelProvider
    public final BufferLevel getBufferLevel(MediaType type) {
        return new BufferLevel(0.0d, 0.0d, type, BufferDirection.ForwardDuration);
    }
}
