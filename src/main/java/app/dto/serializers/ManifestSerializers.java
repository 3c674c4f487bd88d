package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class ManifestSerializers {
    public final KSerializer serializer() {
        // Returns EmptyList.INSTANCE on every call; nothing is constructed here.
        return EmptyList.INSTANCE;
    }
}
