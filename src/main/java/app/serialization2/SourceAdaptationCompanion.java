package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SourceAdaptationCompanion {
    /**
     * Returns the shared DrmConfigSurrogateSerializer.INSTANCE.
     */
    public final KSerializer serializer() {
        return DrmConfigSurrogateSerializer.INSTANCE;
    }
}
