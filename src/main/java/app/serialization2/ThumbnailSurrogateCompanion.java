package app.serialization2;

import app.dispatch5.KSerializer;

public final class ThumbnailSurrogateCompanion {
    /**
     * Hands out the shared ThumbnailSurrogateSerializer instance rather than a new one.
     */
    public final KSerializer serializer() {
        return ThumbnailSurrogateSerializer.INSTANCE;
    }
}
