package app.dto.serializers;

import kotlinx.serialization.KSerializer;
import kotlin.Lazy;

public final class LazySerializers {
    /**
     * Resolves HttpRequestType.lazySerializer through getValue() on each call, then casts the
     * result.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) HttpRequestType.lazySerializer).getValue();
    }
}
