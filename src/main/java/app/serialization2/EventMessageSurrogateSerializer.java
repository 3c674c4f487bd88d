/*
 * Encodes and decodes EventMessageSurrogate as a six-element structure: scheme id URI, value,
 * duration in milliseconds, id, message bytes and type, at indices 0 to 5. As a
 * GeneratedSerializer it also reports one child serializer per element, in the same index order.
 * The static block creates INSTANCE first, passes it to the descriptor it builds, and registers
 * all six elements as not optional. Deserialize gathers values in any order and hands them to the
 * surrogate's constructor, together with a bit mask of the elements it saw; it makes no
 * required-field check itself.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.UnknownFieldException;

public final class EventMessageSurrogateSerializer implements GeneratedSerializer {
    public static final EventMessageSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        EventMessageSurrogateSerializer eventMessageSurrogateSerializer = new EventMessageSurrogateSerializer();
        INSTANCE = eventMessageSurrogateSerializer;
        // The third argument, 6, is the element count and must match the six addElement calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.EventMessageSurrogate", eventMessageSurrogateSerializer, 6);
        pluginGeneratedSerialDescriptor.addElement("schemeIdUri", false);
        pluginGeneratedSerialDescriptor.addElement("value", false);
        pluginGeneratedSerialDescriptor.addElement("durationMs", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("messageData", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // GeneratedSerializer
    public KSerializer[] childSerializers() {
        // Only durationMs is wrapped as nullable. The id at index 3 uses the plain long
        // serializer, because it is written with encodeLongElement.
        KSerializer nullable = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Array positions are element indices: 0 scheme id URI, 1 value, 2 duration, 3 id, 4
        // message data, 5 type. Reordering this array without reordering the elements would pair
        // elements with the wrong serializers.
        return new KSerializer[]{stringSerializer, stringSerializer, nullable, LongSerializer.INSTANCE, ByteArraySerializer.INSTANCE, stringSerializer};
    }

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        EventMessageSurrogate eventMessageSurrogate = (EventMessageSurrogate) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder encoderBeginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        encoderBeginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 0, eventMessageSurrogate.getSchemeIdUri());
        encoderBeginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 1, eventMessageSurrogate.getValue());
        // durationMs may be null and goes through the nullable path. The string and long elements
        // around it are written with non-null encoders.
        encoderBeginStructure.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, LongSerializer.INSTANCE, eventMessageSurrogate.getDurationMs());
        encoderBeginStructure.encodeLongElement(pluginGeneratedSerialDescriptor, 3, eventMessageSurrogate.getId());
        // The message bytes are written with ByteArraySerializer, which matches the child
        // serializer at index 4.
        encoderBeginStructure.encodeSerializableElement(pluginGeneratedSerialDescriptor, 4, ByteArraySerializer.INSTANCE, eventMessageSurrogate.getMessageData());
        encoderBeginStructure.encodeStringElement(pluginGeneratedSerialDescriptor, 5, eventMessageSurrogate.getType());
        encoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // id starts at 0 and the object locals start at null. For any element the input omits,
        // these values reach the surrogate unchanged, alongside a mask whose bit for that element
        // is clear.
        long id = 0;
        boolean decoding = true;
        // Bits 1, 2, 4, 8, 16 and 32 mark indices 0 to 5 in turn.
        int seenMask = 0;
        Long durationMs = null;
        byte[] messageData = null;
        String type = null;
        String schemeIdUri = null;
        String value = null;
        while (decoding) {
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            switch (iDecodeElementIndex) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    schemeIdUri = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    seenMask |= 1;
                    break;
                case 1:
                    value = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                    seenMask |= 2;
                    break;
                case 2:
                    durationMs = (Long) compositeDecoderBeginStructure.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, LongSerializer.INSTANCE, durationMs);
                    seenMask |= 4;
                    break;
                case 3:
                    id = compositeDecoderBeginStructure.decodeLongElement(pluginGeneratedSerialDescriptor, 3);
                    seenMask |= 8;
                    break;
                case 4:
                    // A repeated element replaces the earlier array.
                    messageData = (byte[]) compositeDecoderBeginStructure.decodeSerializableElement(pluginGeneratedSerialDescriptor, 4, ByteArraySerializer.INSTANCE, messageData);
                    seenMask |= 16;
                    break;
                case 5:
                    type = compositeDecoderBeginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 5);
                    seenMask |= 32;
                    break;
                default:
                    // Any index other than -1 or 0 to 5 is an element the descriptor does not
                    // define.
                    throw new UnknownFieldException(iDecodeElementIndex);
            }
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input lacking durationMs yields seenMask 59 (63 minus 4) with durationMs null.
        // How an incomplete mask is handled is left to the surrogate's constructor.
        return new EventMessageSurrogate(seenMask, schemeIdUri, value, durationMs, id, messageData, type);
    }
}
