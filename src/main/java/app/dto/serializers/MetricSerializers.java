package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class MetricSerializers {
    /**
     * Returns ItemWithPayload.INSTANCE on every call; nothing is constructed here.
     */
    public final KSerializer serializer() {
        return ItemWithPayload.INSTANCE;
    }
}
