package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class StreamSerializers {
    public final KSerializer serializer() {
        // Returns AdController.INSTANCE on every call; nothing is constructed here.
        return AdController.INSTANCE;
    }
}
