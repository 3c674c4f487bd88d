/*
 * Hands callers the shared serializer instance for ClientInfo.
 */
package app.licensing;

import kotlinx.serialization.KSerializer;

public final class ClientInfoCompanion {
    public final KSerializer serializer() {
        return ClientInfoSerializer.instance;
    }
}
