/*
 * Gives callers the shared LinearAdSurrogateSerializer instance through a companion-style
 * serializer() accessor.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class LinearAdSurrogateCompanion {
    public final KSerializer serializer() {
        return LinearAdSurrogateSerializer.INSTANCE;
    }
}
