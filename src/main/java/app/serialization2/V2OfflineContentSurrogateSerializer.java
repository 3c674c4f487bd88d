/*
 * Serializes a V2OfflineContentSurrogate as a three-element structure and decodes it back. Element
 * a at index 0 uses a lazily resolved serializer, and strings b and c sit at indices 1 and 2.
 * serialize writes a, b and c in order. deserialize loops until the end marker, keeping each
 * element's latest value and a bit mask of the indices that arrived. It then passes the mask and
 * the three values to the surrogate's constructor, casting the first value to SourceConfig.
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

public final class V2OfflineContentSurrogateSerializer implements GeneratedSerializer {
    public static final V2OfflineContentSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        V2OfflineContentSurrogateSerializer v2OfflineContentSurrogateSerializer = new V2OfflineContentSurrogateSerializer();
        INSTANCE = v2OfflineContentSurrogateSerializer;
        // Passing this instance as the descriptor's generated serializer lets element descriptors
        // come from childSerializers().
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.V2OfflineContentSurrogate", v2OfflineContentSurrogateSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("a", false);
        pluginGeneratedSerialDescriptor.addElement("b", false);
        // All three elements are declared required, and their names are also the keys written to
        // the output.
        pluginGeneratedSerialDescriptor.addElement("c", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        V2OfflineContentSurrogate v2OfflineContentSurrogate = (V2OfflineContentSurrogate) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // getValue() on the Lazy resolves the serializer on first use and returns the same one
        // afterwards.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, (KSerializer) V2OfflineContentSurrogate.childSerializers[0].getValue(), v2OfflineContentSurrogate.a);
        // b and c go through the plain string call, so they are expected to be non-null here.
        compositeEncoder.encodeStringElement(serialDescriptor, 1, v2OfflineContentSurrogate.b);
        compositeEncoder.encodeStringElement(serialDescriptor, 2, v2OfflineContentSurrogate.c);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Positions mirror element indices. Entry 0 reuses childSerializers[0] as b and d do, and
        // entries 1 and 2 use StringSerializer.INSTANCE.
        return new KSerializer[]{(KSerializer) V2OfflineContentSurrogate.childSerializers[0].getValue(), StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Holds the bit for index 0 or 1 before it is merged into seenFields; index 2 merges its
        // bit 4 directly.
        int mask;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        Lazy[] childSerializers = V2OfflineContentSurrogate.childSerializers;
        Object sourceConfig = null;
        boolean decoding = true;
        // Bit 0 marks a, bit 1 marks b, and bit 2 marks c.
        int seenFields = 0;
        String str = null;
        String str2 = null;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                // The earlier value goes back in as the old value if a repeats.
                sourceConfig = compositeDecoder.decodeSerializableElement(serialDescriptor, 0, (KSerializer) childSerializers[0].getValue(), sourceConfig);
                mask = 1;
                seenFields |= mask;
            } else if (index == 1) {
                str = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                mask = 2;
                seenFields |= mask;
            } else {
                if (index != 2) {
                    // Anything beyond 0, 1, 2 and the -1 end marker is not declared.
                    throw new UnknownFieldException(index);
                }
                str2 = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                seenFields |= 4;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // No missing-field check runs here, and the mask is handed to the constructor instead.
        // Example: input with only b and c gives seenFields 2 | 4 = 6 and a null first argument.
        return new V2OfflineContentSurrogate(seenFields, (SourceConfig) sourceConfig, str, str2);
    }
}
