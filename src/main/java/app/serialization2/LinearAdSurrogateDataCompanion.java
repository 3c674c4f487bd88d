/*
 * Companion accessor that returns the shared SourceConfigSurrogateSerializer; SourceConfiguration
 * exposes an instance of it as its Companion field.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class LinearAdSurrogateDataCompanion {
    public final KSerializer serializer() {
        return SourceConfigSurrogateSerializer.INSTANCE;
    }
}
