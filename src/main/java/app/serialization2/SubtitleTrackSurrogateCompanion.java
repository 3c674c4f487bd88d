/*
 * Returns the shared SubtitleTrackSurrogateSerializer instance that encodes and decodes
 * SubtitleTrackSurrogate values.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SubtitleTrackSurrogateCompanion {
    public final KSerializer serializer() {
        return SubtitleTrackSurrogateSerializer.INSTANCE;
    }
}
