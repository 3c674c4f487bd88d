/*
 * Converts AdSurvey values to and from a two-element structure: uri at index 0 and type at index
 * 1, each a string that may be null. The descriptor built once in the static block fixes the
 * serial name, the element names and the indices that serialize and deserialize both rely on, and
 * INSTANCE is the shared serializer. Deserialize reads elements in whatever order the decoder
 * yields them and fails unless both were present.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import ads.model.AdSurvey;
import kotlinx.serialization.UnknownFieldException;

public final class AdSurveySerializer implements KSerializer {
    public static final AdSurveySerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new AdSurveySerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.AdSurvey", null, 2);
        // Both elements are registered with optional set to false, so leaving either key out fails
        // decoding even though its value may be null.
        pluginGeneratedSerialDescriptor.addElement("uri", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        AdSurvey adSurvey = (AdSurvey) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder encoderBeginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Both elements use the nullable encode path, so a null uri or type is accepted here
        // rather than rejected by the string serializer.
        encoderBeginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, stringSerializer, adSurvey.getUri());
        encoderBeginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, stringSerializer, adSurvey.getType());
        encoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        String uri = null;
        String type = null;
        boolean decoding = true;
        // Bit 0 records uri and bit 1 records type. The loop ends when decodeElementIndex returns
        // -1, the library's done marker.
        int seenMask = 0;
        while (decoding) {
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (iDecodeElementIndex == -1) {
                decoding = false;
            } else if (iDecodeElementIndex == 0) {
                // A repeated uri element overwrites the earlier value, and the bit simply stays
                // set.
                uri = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, uri);
                seenMask |= 1;
            } else {
                if (iDecodeElementIndex != 1) {
                    throw new UnknownFieldException(iDecodeElementIndex);
                }
                type = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, type);
                seenMask |= 2;
            }
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input holding only uri gives seenMask 1, and 1 & 3 is not 3, so the helper
        // throws a missing-field error naming type. The statement after the helper is never
        // reached. A decoded null still counts as present, because the bit is set whenever the
        // element index appears.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, pluginGeneratedSerialDescriptor);
            throw null;
        }
        return new AdSurvey(uri, type);
    }
}
