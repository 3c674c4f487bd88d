/*
 * Returns the shared OfflineSourceConfigSurrogateSerializer instance, which is SourceConfig's
 * serializer.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class SourceConfigCompanion {
    public final KSerializer serializer() {
        return OfflineSourceConfigSurrogateSerializer.INSTANCE;
    }
}
