/*
 * Serializes a SourceSurrogate as a structure with a string id and a config, and decodes it back.
 * The config serializer comes from SourceSurrogate.childSerializers[1], a lazily resolved value.
 * serialize, childSerializers and deserialize all read it, so all three use the same serializer.
 * This instance is passed into its own descriptor, which lets the descriptor obtain element
 * serializers through childSerializers().
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.Lazy;

import kotlinx.serialization.UnknownFieldException;
import source.config.SourceConfig;

public final class SourceSurrogateSerializer implements GeneratedSerializer<SourceSurrogate> {
    public static final SourceSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        SourceSurrogateSerializer sourceSurrogateSerializer = new SourceSurrogateSerializer();
        INSTANCE = sourceSurrogateSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.SourceSurrogate", sourceSurrogateSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("config", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, SourceSurrogate value) {
        SourceSurrogate sourceSurrogate = (SourceSurrogate) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        compositeEncoder.encodeStringElement(serialDescriptor, 0, sourceSurrogate.id);
        // getValue() resolves the Lazy on first use, and later calls reuse the same serializer.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, (KSerializer) SourceSurrogate.childSerializers[1].getValue(), sourceSurrogate.config);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Index 0 uses StringSerializer.INSTANCE, matching the plain w call b makes for id.
        return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) SourceSurrogate.childSerializers[1].getValue()};
    }

    @Override
    public final SourceSurrogate deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // Read once before the loop; the lazy entry is resolved only if a config element actually
        // arrives.
        Lazy[] childSerializers = SourceSurrogate.childSerializers;
        String id = null;
        boolean decoding = true;
        // Bit 0 marks id, and bit 1 marks config.
        int seenFields = 0;
        Object config = null;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                id = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                seenFields |= 1;
            } else {
                if (index != 1) {
                    // Indices other than 0, 1 and the -1 end marker are not declared.
                    throw new UnknownFieldException(index);
                }
                // config is passed back in, so a repeated element is decoded with the earlier
                // value as its old value.
                config = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, (KSerializer) childSerializers[1].getValue(), config);
                seenFields |= 2;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // The mask is the first constructor argument, followed by id and the config cast to
        // SourceConfig. This method raises no missing-field error, so for empty input id and
        // config reach the constructor as null.
        return new SourceSurrogate(seenFields, id, (SourceConfig) config);
    }
}
