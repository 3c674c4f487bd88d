package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class SampleSerializers {
    /**
     * Returns SampleSerializer.INSTANCE on every call; nothing is constructed here.
     */
    public final KSerializer serializer() {
        return SampleSerializer.INSTANCE;
    }
}
