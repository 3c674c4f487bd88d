/*
 * Reads and writes DateRangeMetadataSurrogate as a structure of eight elements: id, class label,
 * start date, duration, planned duration, end-on-next flag, client attributes and type. The static
 * block builds one shared instance and its descriptor, and serialize, childSerializers and
 * deserialize all use the same indices 0 to 7. The client-attributes map uses a serializer taken
 * lazily from slot 6 of the surrogate's childSerializers array, which encoding and decoding share.
 * Decoding collects the values and a bit mask of the elements seen, then passes both to the
 * surrogate constructor.
 */
package app.serialization2;

import java.util.Map;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class DateRangeMetadataSerializer2 implements GeneratedSerializer {
    public static final DateRangeMetadataSerializer2 INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        DateRangeMetadataSerializer2 dateRangeMetadataSerializer = new DateRangeMetadataSerializer2();
        INSTANCE = dateRangeMetadataSerializer;
        // Passing this serializer to the descriptor links it to childSerializers. The count 8 must
        // equal the eight addElement calls, and every element is marked non-optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DateRangeMetadataSurrogate", dateRangeMetadataSerializer, 8);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("classLabel", false);
        pluginGeneratedSerialDescriptor.addElement("startDate", false);
        pluginGeneratedSerialDescriptor.addElement("duration", false);
        pluginGeneratedSerialDescriptor.addElement("plannedDuration", false);
        pluginGeneratedSerialDescriptor.addElement("endOnNext", false);
        pluginGeneratedSerialDescriptor.addElement("clientAttributes", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        DateRangeMetadataSurrogate surrogate = (DateRangeMetadataSurrogate) value;
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        beginStructure.encodeStringElement(descriptor2, 0, surrogate.id);
        beginStructure.encodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, surrogate.classLabel);
        // startDate is a primitive double and is always written. The two duration fields are boxed
        // Doubles that may be null, so they take the nullable path and share one DoubleSerializer
        // reference.
        beginStructure.encodeDoubleElement(descriptor2, 2, surrogate.startDate);
        DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        beginStructure.encodeNullableSerializableElement(descriptor2, 3, doubleSerializer, surrogate.duration);
        beginStructure.encodeNullableSerializableElement(descriptor2, 4, doubleSerializer, surrogate.plannedDuration);
        beginStructure.encodeBooleanElement(descriptor2, 5, surrogate.endOnNext);
        // The map serializer comes from the surrogate's Lazy array, so it is created on first use
        // and then reused. Slot 6 there lines up with element 6 here.
        beginStructure.encodeSerializableElement(descriptor2, 6, (KSerializer) DateRangeMetadataSurrogate.childSerializers[6].getValue(), surrogate.clientAttributes);
        beginStructure.encodeStringElement(descriptor2, 7, surrogate.type);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazyArr = DateRangeMetadataSurrogate.childSerializers;
        // Order follows the element indices. Nullable wrappers stand for the class label and the
        // two durations, plain serializers cover the non-null elements, and slot 6 reuses the lazy
        // map serializer.
        return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), DoubleSerializer.INSTANCE, BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BooleanSerializer.INSTANCE, (KSerializer) lazyArr[6].getValue(), StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        Lazy[] lazyArr = DateRangeMetadataSurrogate.childSerializers;
        Map map = null;
        // i gets bit n when element n is decoded. The locals below keep null, false or 0.0 if
        // their element never appears.
        int i = 0;
        boolean zDecodeBooleanElement = false;
        String strDecodeStringElement = null;
        String strDecodeStringElement3 = null;
        Double dDecodeNullableSerializableElement2 = null;
        Double dDecodeNullableSerializableElement = null;
        String strDecodeStringElement2 = null;
        double dDecodeDoubleElement = 0.0d;
        boolean z = true;
        while (z) {
            // Elements may arrive in any order, and -1 signals the end of the structure.
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
            switch (iDecodeElementIndex) {
                case -1:
                    z = false;
                    break;
                case 0:
                    strDecodeStringElement = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 0);
                    i |= 1;
                    break;
                case 1:
                    // The value decoded so far is passed in as the previous value, for the decoder
                    // to use if the element appears again.
                    strDecodeStringElement3 = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, strDecodeStringElement3);
                    i |= 2;
                    break;
                case 2:
                    dDecodeDoubleElement = compositeDecoderBeginStructure.decodeDoubleElement(descriptor2, 2);
                    i |= 4;
                    break;
                case 3:
                    dDecodeNullableSerializableElement2 = (Double) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 3, DoubleSerializer.INSTANCE, dDecodeNullableSerializableElement2);
                    i |= 8;
                    break;
                case 4:
                    dDecodeNullableSerializableElement = (Double) compositeDecoderBeginStructure.decodeNullableSerializableElement(descriptor2, 4, DoubleSerializer.INSTANCE, dDecodeNullableSerializableElement);
                    i |= 16;
                    break;
                case 5:
                    zDecodeBooleanElement = compositeDecoderBeginStructure.decodeBooleanElement(descriptor2, 5);
                    i |= 32;
                    break;
                case 6:
                    map = (Map) compositeDecoderBeginStructure.decodeSerializableElement(descriptor2, 6, (KSerializer) lazyArr[6].getValue(), map);
                    i |= 64;
                    break;
                case 7:
                    strDecodeStringElement2 = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 7);
                    // Element 7 sets bit 128, so an input with all eight elements ends with i
                    // equal to 255.
                    i |= 128;
                    break;
                default:
                    // An index beyond 7 cannot map to any element, so decoding stops here.
                    throw new UnknownFieldException(iDecodeElementIndex);
            }
        }
        compositeDecoderBeginStructure.endStructure(descriptor2);
        // No missing-field check is made here. The mask is passed first, and the values follow in
        // element order.
        return new DateRangeMetadataSurrogate(i, strDecodeStringElement, strDecodeStringElement3, dDecodeDoubleElement, dDecodeNullableSerializableElement2, dDecodeNullableSerializableElement, zDecodeBooleanElement, map, strDecodeStringElement2);
    }
}
