package app.serialization2;

import app.dispatch5.KSerializer;

public final class SourceConfigCompanion {
    /**
     * Hands out the shared OfflineSourceConfigSurrogateSerializer instance for SourceConfig.
     */
    public final KSerializer serializer() {
        return OfflineSourceConfigSurrogateSerializer.INSTANCE;
    }
}
