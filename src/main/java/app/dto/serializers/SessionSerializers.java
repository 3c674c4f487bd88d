package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class SessionSerializers {
    public final KSerializer serializer() {
        // Returns BandwidthMeterType.INSTANCE on every call; nothing is constructed here.
        return BandwidthMeterType.INSTANCE;
    }
}
