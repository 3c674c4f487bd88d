package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class ConfigSerializers {
    /**
     * Returns ConfigSerializer.INSTANCE on every call; nothing is constructed here.
     */
    public final KSerializer serializer() {
        return ConfigSerializer.INSTANCE;
    }
}
