/*
 * Converts a SubtitleTrackSurrogate to and from an eight-element structure. It holds nullable
 * strings lang, mimeType, url and label, booleans isForced and default, a non-null string id and a
 * roles list. serialize writes every element in index order, and childSerializers reports the
 * matching serializer for each index. deserialize reads elements in any order into locals, then
 * passes them with the seen-field mask to the surrogate's constructor. All three methods take the
 * roles serializer from SubtitleTrackSurrogate.childSerializers[7].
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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.Lazy;

import java.util.List;
import kotlinx.serialization.UnknownFieldException;

public final class SubtitleTrackSurrogateSerializer implements GeneratedSerializer {
    public static final SubtitleTrackSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        SubtitleTrackSurrogateSerializer subtitleTrackSurrogateSerializer = new SubtitleTrackSurrogateSerializer();
        INSTANCE = subtitleTrackSurrogateSerializer;
        // Passing this instance lets the descriptor resolve element descriptors through
        // childSerializers(); the order of the eight addElement calls fixes each name's index,
        // which the numbered encode and decode calls rely on.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.SubtitleTrackSurrogate", subtitleTrackSurrogateSerializer, 8);
        pluginGeneratedSerialDescriptor.addElement("lang", false);
        pluginGeneratedSerialDescriptor.addElement("mimeType", false);
        pluginGeneratedSerialDescriptor.addElement("isForced", false);
        pluginGeneratedSerialDescriptor.addElement("url", false);
        pluginGeneratedSerialDescriptor.addElement("label", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        // The serial name default carries the isDefault field at index 6.
        pluginGeneratedSerialDescriptor.addElement("default", false);
        pluginGeneratedSerialDescriptor.addElement("roles", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SubtitleTrackSurrogate subtitleTrackSurrogate = (SubtitleTrackSurrogate) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // One StringSerializer reference serves all four nullable string elements, each of which
        // is written as an explicit null when empty.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, stringSerializer, subtitleTrackSurrogate.lang);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, stringSerializer, subtitleTrackSurrogate.mimeType);
        compositeEncoder.encodeBooleanElement(serialDescriptor, 2, subtitleTrackSurrogate.isForced);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, subtitleTrackSurrogate.url);
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, stringSerializer, subtitleTrackSurrogate.label);
        // id goes through the plain string call, so it must be non-null; this matches the
        // non-nullable StringSerializer at index 5 of childSerializers.
        compositeEncoder.encodeStringElement(serialDescriptor, 5, subtitleTrackSurrogate.id);
        compositeEncoder.encodeBooleanElement(serialDescriptor, 6, subtitleTrackSurrogate.isDefault);
        // roles uses the lazily resolved serializer at position 7, the same one that
        // childSerializers and deserialize use.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 7, (KSerializer) SubtitleTrackSurrogate.childSerializers[7].getValue(), subtitleTrackSurrogate.roles);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the element indices: nullable wrappers at 0, 1, 3 and 4, booleans
        // at 2 and 6, a plain string at 5 and the roles serializer at 7. Any mismatch would
        // describe elements with the wrong kinds.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, (KSerializer) SubtitleTrackSurrogate.childSerializers[7].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // Only entry 7 is read from this array, and only when a roles element arrives.
        Lazy[] childSerializers = SubtitleTrackSurrogate.childSerializers;
        String lang = null;
        String mimeType = null;
        String url = null;
        String label = null;
        String id = null;
        List roles = null;
        // bit mask of the elements read so far
        int seenFields = 0;
        // false stays as the value of isForced or isDefault when that element is absent; the
        // cleared bit in seenFields is then the only record of the absence.
        boolean isForced = false;
        boolean isDefault = false;
        boolean decoding = true;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    // Each case stores the value and sets the element's bit, 1 << index: lang 1,
                    // mimeType 2, isForced 4 and so on up to roles 128.
                    lang = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, lang);
                    seenFields |= 1;
                    break;
                case 1:
                    mimeType = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, mimeType);
                    seenFields |= 2;
                    break;
                case 2:
                    isForced = compositeDecoder.decodeBooleanElement(serialDescriptor, 2);
                    seenFields |= 4;
                    break;
                case 3:
                    url = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, url);
                    seenFields |= 8;
                    break;
                case 4:
                    label = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, label);
                    seenFields |= 16;
                    break;
                case 5:
                    // Read with the non-null string call, matching how id is written.
                    id = compositeDecoder.decodeStringElement(serialDescriptor, 5);
                    seenFields |= 32;
                    break;
                case 6:
                    isDefault = compositeDecoder.decodeBooleanElement(serialDescriptor, 6);
                    seenFields |= 64;
                    break;
                case 7:
                    // The existing roles value is passed as the old value, so a repeated element
                    // is decoded with the earlier list available to the decoder.
                    roles = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 7, (KSerializer) childSerializers[7].getValue(), roles);
                    seenFields |= 128;
                    break;
                default:
                    // Any index above 7, or below -1, is not declared in the descriptor.
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Example: input with only id and roles gives seenFields 32 | 128 = 160. The other strings
        // arrive as null and both booleans as false, with their bits clear in the mask.
        return new SubtitleTrackSurrogate(seenFields, lang, mimeType, isForced, url, label, id, isDefault, roles);
    }
}
