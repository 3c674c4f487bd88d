package app.dto.serializers;

import kotlinx.serialization.KSerializer;
import kotlin.Lazy;

public final class LazyConfigSerializers {
    public final KSerializer serializer() {
        // Resolves ShaderUniform.lazySerializer through getValue() on each call, then casts the
        // result.
        return (KSerializer) ((Lazy) ShaderUniform.lazySerializer).getValue();
    }
}
