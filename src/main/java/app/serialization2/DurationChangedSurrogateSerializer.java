/*
 * Reads and writes DurationChangedSurrogate as a structure of two string elements, from and to, at
 * indices 0 and 1. The static block builds one shared instance and a descriptor that is given this
 * serializer, so element details come from childSerializers. Decoding takes the elements in any
 * order and passes a seen-elements mask, plus the two strings, to the surrogate constructor.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class DurationChangedSurrogateSerializer implements GeneratedSerializer {
    public static final DurationChangedSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        DurationChangedSurrogateSerializer durationChangedSurrogateSerializer = new DurationChangedSurrogateSerializer();
        INSTANCE = durationChangedSurrogateSerializer;
        // The element count 2 must equal the number of addElement calls, and both elements are
        // required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DurationChangedSerializer.DurationChangedSurrogate", durationChangedSurrogateSerializer, 2);
        pluginGeneratedSerialDescriptor.addElement("from", false);
        pluginGeneratedSerialDescriptor.addElement("to", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        DurationChangedSurrogate surrogate = (DurationChangedSurrogate) value;
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // encodeStringElement takes a non-null string, so neither from nor to has a null encoding.
        beginStructure.encodeStringElement(descriptor2, 0, surrogate.from);
        beginStructure.encodeStringElement(descriptor2, 1, surrogate.to);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] kSerializers = new KSerializer[2];
        // The chained assignment puts the same StringSerializer into both slots, one for each
        // element.
        kSerializers[1] = kSerializers[0] = StringSerializer.INSTANCE;
        return kSerializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        String strDecodeStringElement = null;
        String strDecodeStringElement2 = null;
        boolean zDecodeBooleanElement = true;
        int iDecodeElementIndex = 0;
        while (zDecodeBooleanElement) {
            // -1 marks the end of the structure, and 0 and 1 are the only valid element indices.
            int iDecodeElementIndex2 = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
            if (iDecodeElementIndex2 == -1) {
                zDecodeBooleanElement = false;
            } else if (iDecodeElementIndex2 == 0) {
                strDecodeStringElement = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 0);
                // Bit 0 records from and bit 1 records to, so an input holding both leaves the
                // mask at 3.
                iDecodeElementIndex |= 1;
            } else {
                if (iDecodeElementIndex2 != 1) {
                    // Any other index has no element behind it, so decoding is aborted.
                    throw new UnknownFieldException(iDecodeElementIndex2);
                }
                strDecodeStringElement2 = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 1);
                iDecodeElementIndex |= 2;
            }
        }
        compositeDecoderBeginStructure.endStructure(descriptor2);
        // No missing-field check is made here. The mask is passed through as the constructor's
        // first argument.
        return new DurationChangedSurrogate(iDecodeElementIndex, strDecodeStringElement, strDecodeStringElement2);
    }
}
