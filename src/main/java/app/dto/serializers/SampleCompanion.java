package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class SampleCompanion {
    public final KSerializer serializer() {
        // Returns LinearAdSurrogate.INSTANCE on every call; nothing is constructed here.
        return LinearAdSurrogate.INSTANCE;
    }
}
