/*
 * Converts an AdSystem to and from a two-element structure using a kotlinx.serialization encoder
 * or decoder. The static block builds one shared instance and a descriptor for the elements name
 * and version, and both directions refer to them by index. Encoding always writes both elements in
 * order. Decoding accepts them in any order, records each one in a bit mask, and fails unless both
 * were seen.
 */
package app.serialization2;

import ads.model.AdSystem;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AdSystemSerializer implements KSerializer {
    public static final AdSystemSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        AdSystemSerializer adSystemSerializer = new AdSystemSerializer();
        INSTANCE = adSystemSerializer;
        // The third argument is the element count, so it must equal the two addElement calls
        // below; indices 0 and 1 are the positions serialize and deserialize rely on.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptorCreateDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.AdSystem", null, 2);
        pluginGeneratedSerialDescriptorCreateDescriptor.addElement("name", false);
        pluginGeneratedSerialDescriptorCreateDescriptor.addElement("version", false);
        descriptor = pluginGeneratedSerialDescriptorCreateDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        AdSystem adSystem = (AdSystem) value;
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        beginStructure.encodeStringElement(descriptor2, 0, adSystem.name);
        // version may be null, so it takes the nullable path with the string serializer, while
        // name is written as a plain string.
        beginStructure.encodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, adSystem.version);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        String strDecodeStringElement = null;
        boolean zDecodeBooleanElement = true;
        String str = null;
        int iDecodeElementIndex = 0;
        while (zDecodeBooleanElement) {
            // The decoder returns the next element index it finds, or -1 once the structure has no
            // more elements, which ends the loop.
            int iDecodeElementIndex2 = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
            if (iDecodeElementIndex2 == -1) {
                zDecodeBooleanElement = false;
            } else if (iDecodeElementIndex2 == 0) {
                strDecodeStringElement = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 0);
                // Bit 0 marks name as seen and bit 1 marks version, so an input holding only name
                // leaves the mask at 1.
                iDecodeElementIndex |= 1;
            } else {
                if (iDecodeElementIndex2 != 1) {
                    throw new UnknownFieldException(iDecodeElementIndex2);
                }
                str = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, str);
                iDecodeElementIndex |= 2;
            }
        }
        compositeDecoderBeginStructure.endStructure(descriptor2);
        // Both elements are required even though version may be null, so the mask must be 3. With
        // mask 1 the library helper throws a missing-field exception, and the throw null after it
        // is never reached.
        if (3 != (iDecodeElementIndex & 3)) {
            PluginExceptionsKt.throwMissingFieldException(iDecodeElementIndex, 3, descriptor2);
            throw null;
        }
        return new AdSystem(strDecodeStringElement, str);
    }
}
