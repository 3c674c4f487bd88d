/*
 * Delegates all writing to SourceSurrogateSerializer and reuses its descriptor, so callers see
 * exactly the shape that serializer defines, while any attempt to decode always throws
 * NotImplementedError.
 */
package app.serialization2;

import alsania.PlayerSource;
import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Encode-only serializer that writes a PlayerSource through SourceSurrogate, keeping only
 * its source URL and config.
 */
public final class DefaultSourceSerializer implements KSerializer {
    public static final DefaultSourceSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        DefaultSourceSerializer defaultSourceSerializer = new DefaultSourceSerializer();
        INSTANCE = defaultSourceSerializer;
        // Reusing the surrogate's descriptor keeps the advertised shape equal to what serialize
        // writes, and reading this static field triggers SourceSurrogateSerializer's class
        // initialisation first.
        descriptor = SourceSurrogateSerializer.INSTANCE.getDescriptor();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PlayerSource playerSource = (PlayerSource) value;
        // The whole value is written in one encodeSerializableValue call, so no structure is
        // opened or closed in this method.
        encoder.encodeSerializableValue(SourceSurrogateSerializer.INSTANCE, new SourceSurrogate(playerSource.getSourceUrl(), playerSource.getConfig()));
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing DefaultSource not implemented");
    }
}
