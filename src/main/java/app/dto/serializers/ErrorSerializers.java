package app.dto.serializers;

import kotlinx.serialization.KSerializer;

public final class ErrorSerializers {
    /**
     * Returns DateRangeMetadataSurrogateCompanion.INSTANCE on every call; nothing is constructed
     * here.
     */
    public final KSerializer serializer() {
        return DateRangeMetadataSurrogateCompanion.INSTANCE;
    }
}
