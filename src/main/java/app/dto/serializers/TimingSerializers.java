package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class TimingSerializers {
    /**
     * Returns TimingSerializer.INSTANCE on every call; nothing is constructed here.
     */
    public final KSerializer serializer() {
        return TimingSerializer.INSTANCE;
    }
}
