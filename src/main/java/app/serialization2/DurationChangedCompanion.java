/*
 * Hands out the single shared serializer for the duration-changed surrogate.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class DurationChangedCompanion {
    public final KSerializer serializer() {
        return DurationChangedSurrogateSerializer.INSTANCE;
    }
}
