package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class PlayerSerializers {
    public final KSerializer serializer() {
        // Returns PlayerSerializer.INSTANCE on every call; nothing is constructed here.
        return PlayerSerializer.INSTANCE;
    }
}
