/*
 * Returns the shared ViewingDirectionSurrogateSerializer instance; ViewingDirectionSurrogate
 * exposes one of these accessors as INSTANCE.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;


public final class SurrogateSerializerAccessor {
    public final KSerializer serializer() {
        return ViewingDirectionSurrogateSerializer.INSTANCE;
    }
}
