package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class EventSerializers {
    /**
     * Returns Stack2.INSTANCE on every call; nothing is constructed here.
     */
    public final KSerializer serializer() {
        return Stack2.INSTANCE;
    }
}
