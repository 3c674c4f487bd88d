package app.serialization2;

import kotlinx.serialization.KSerializer;

/**
 * Returns the same ThumbnailSurrogateSerializer instance on every call, with no new object per
 * call.
 */
public final class ThumbnailSurrogateCompanion {
    public final KSerializer serializer() {
        return ThumbnailSurrogateSerializer.INSTANCE;
    }
}
