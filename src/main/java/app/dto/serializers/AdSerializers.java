package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class AdSerializers {
    public final KSerializer serializer() {
        // Returns AdSerializer.INSTANCE on every call; nothing is constructed here.
        return AdSerializer.INSTANCE;
    }
}
