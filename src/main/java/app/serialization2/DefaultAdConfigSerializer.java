/*
 * Placeholder serializer for the default ad config. It reports the descriptor of
 * DefaultAdConfigSurrogate but refuses to work in either direction.
 */
package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import app.util.HashUtil;

public final class DefaultAdConfigSerializer implements KSerializer {
    public static final DefaultAdConfigSerializer INSTANCE = new DefaultAdConfigSerializer();
    public static final SerialDescriptor descriptor = DefaultAdConfigSurrogate.Companion.serializer().getDescriptor();

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Every value becomes the exception built by HashUtil.unsupportedValue, so encoding always
        // fails and nothing is written.
        throw HashUtil.unsupportedValue(value);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing DefaultAdConfig is not implemented");
    }
}
