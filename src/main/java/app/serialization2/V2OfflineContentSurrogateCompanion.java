/*
 * Returns the shared V2OfflineContentSurrogateSerializer instance for V2OfflineContentSurrogate
 * values.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class V2OfflineContentSurrogateCompanion {
    public final KSerializer serializer() {
        return V2OfflineContentSurrogateSerializer.INSTANCE;
    }
}
