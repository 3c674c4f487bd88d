/*
 * Reads and writes UrlLinkFrameSurrogate as a four-element structure: description, url, id and
 * type. The static block builds a shared instance and a descriptor that refers back to it, and
 * childSerializers lists one serializer per element in index order. Only description may be null,
 * so it alone takes the nullable path, while the other three are plain strings. Decoding accepts
 * elements in any order, builds a mask of those seen, and passes it with the values to the
 * surrogate constructor.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class UrlLinkFrameSerializer2 implements GeneratedSerializer {
    public static final UrlLinkFrameSerializer2 INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        UrlLinkFrameSerializer2 urlLinkFrameSerializer = new UrlLinkFrameSerializer2();
        INSTANCE = urlLinkFrameSerializer;
        // The count 4 must match the four addElement calls, and every element is required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.UrlLinkFrameSurrogate", urlLinkFrameSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("description", false);
        pluginGeneratedSerialDescriptor.addElement("url", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UrlLinkFrameSurrogate surrogate = (UrlLinkFrameSurrogate) value;
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // description takes the nullable path, which can write an explicit null. The next three
        // calls need non-null strings.
        beginStructure.encodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, surrogate.description);
        beginStructure.encodeStringElement(descriptor2, 1, surrogate.url);
        beginStructure.encodeStringElement(descriptor2, 2, surrogate.id);
        beginStructure.encodeStringElement(descriptor2, 3, surrogate.type);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slot order follows the element indices, and only slot 0 is wrapped as nullable.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        String strDecodeStringElement = null;
        int iDecodeElementIndex = 0;
        String strDecodeStringElement2 = null;
        String strDecodeStringElement3 = null;
        String strDecodeStringElement4 = null;
        // The loop flag stays true until -1 is read, which matters for the two branches below that
        // use it as a number.
        boolean zDecodeBooleanElement = true;
        while (zDecodeBooleanElement) {
            int iDecodeElementIndex2 = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
            if (iDecodeElementIndex2 == -1) {
                zDecodeBooleanElement = false;
            } else if (iDecodeElementIndex2 == 0) {
                strDecodeStringElement = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, strDecodeStringElement);
                // Inside the loop the flag is still true, so this sets bit 0, the same as or-ing
                // in 1.
                iDecodeElementIndex |= zDecodeBooleanElement ? 1 : 0;
            } else if (iDecodeElementIndex2 == 1) {
                // The flag is true here too, so the element index passed is 1, matching url.
                strDecodeStringElement2 = compositeDecoderBeginStructure.decodeStringElement(descriptor2, zDecodeBooleanElement ? 1 : 0);
                iDecodeElementIndex |= 2;
            } else if (iDecodeElementIndex2 == 2) {
                strDecodeStringElement3 = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 2);
                iDecodeElementIndex |= 4;
            } else {
                if (iDecodeElementIndex2 != 3) {
                    throw new UnknownFieldException(iDecodeElementIndex2);
                }
                strDecodeStringElement4 = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 3);
                // With all four elements present, the mask reaches 1 | 2 | 4 | 8 = 15.
                iDecodeElementIndex |= 8;
            }
        }
        compositeDecoderBeginStructure.endStructure(descriptor2);
        // The constructor takes description, url and id, then the mask, then type, so the mask
        // comes fourth rather than first.
        return new UrlLinkFrameSurrogate(strDecodeStringElement, strDecodeStringElement2, strDecodeStringElement3, iDecodeElementIndex, strDecodeStringElement4);
    }
}
