package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class PlayerErrorCompanion {
    /**
     * Hands out the shared PlayerErrorEventSerializer instance; nothing is created per call.
     */
    public final KSerializer serializer() {
        return PlayerErrorEventSerializer.INSTANCE;
    }
}
