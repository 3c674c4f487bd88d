/*
 * Exposes the shared BinaryFrameSurrogateSerializer instance through a serializer method.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class BinaryFrameSurrogateProvider {
    public final KSerializer serializer() {
        return BinaryFrameSurrogateSerializer.INSTANCE;
    }
}
