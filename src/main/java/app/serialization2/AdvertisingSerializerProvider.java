/*
 * Exposes the shared AdvertiserSerializer instance through a serializer method.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;

public final class AdvertisingSerializerProvider {
    public final KSerializer serializer() {
        return AdvertiserSerializer.INSTANCE;
    }
}
