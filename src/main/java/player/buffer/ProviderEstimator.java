/*
 * Supplies buffer levels by asking the resolver for its active source and returning that source's
 * seek info for the requested type.
 */
package player.buffer;

import alsania.PlayerSource;
import alsania.SourceResolver;
import app.buffer.BufferDirection;
import app.buffer.BufferLevel;
import app.buffer.BufferLevelProvider;
import media.model.MediaType;

public final class ProviderEstimator implements BufferLevelProvider {
    public final SourceResolver provider;

    public ProviderEstimator(SourceResolver sourceResolver, BufferLevelProvider bufferLevelProvider) {
        // getClass null-checks both arguments, throwing NullPointerException on null.
        sourceResolver.getClass();
        bufferLevelProvider.getClass();
        this.provider = sourceResolver;
    }

    @Override // app.buffer.BufferLevelProvider
    public final BufferLevel getBufferLevel(MediaType type) {
        BufferDirection bufferDirection = BufferDirection.ForwardDuration;
        // The active source is looked up on every call rather than cached.
        return ((PlayerSource) this.provider.requireActiveSource()).getSeekInfo(type);
    }
}
