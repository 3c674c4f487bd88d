package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class QualitySerializers {
    public final KSerializer serializer() {
        // Returns HandlerBase.INSTANCE on every call; nothing is constructed here.
        return HandlerBase.INSTANCE;
    }
}
