/*
 * Returns the shared ImaAdBreakSurrogateSerializer instance from its serializer method.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;


public final class SurrogateSerializerAccessor2 {
    public final KSerializer serializer() {
        return ImaAdBreakSurrogateSerializer.INSTANCE;
    }
}
