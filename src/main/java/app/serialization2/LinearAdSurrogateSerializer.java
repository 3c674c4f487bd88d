/*
 * Serializes LinearAdSurrogate as a ten-element structure holding width, height, isLinear, three
 * nullable strings, data, duration, skippableAfter and uiConfig. The descriptor is built with this
 * serializer as its second argument, so the library can ask childSerializers for each element's
 * serializer. serialize writes each element by index in a fixed sequence. deserialize reads
 * elements in any order into locals and a presence bit mask. childSerializers returns one
 * serializer per index. All three must stay aligned with the addElement order, and elements 6 and
 * 9 use lazy serializers shared through LinearAdSurrogate.childSerializers.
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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.Lazy;

import ads.model.AdTagUrlHolder;
import ads.model.PlayerWarningHolder;
import kotlinx.serialization.UnknownFieldException;

public final class LinearAdSurrogateSerializer implements GeneratedSerializer {
    public static final LinearAdSurrogateSerializer INSTANCE;
    /**
     * Shared by serialize, deserialize and getDescriptor; the element indices passed to the
     * encoder and decoder are positions in this descriptor.
     */
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        LinearAdSurrogateSerializer linearAdSurrogateSerializer = new LinearAdSurrogateSerializer();
        INSTANCE = linearAdSurrogateSerializer;
        // Each element is added with false, so the descriptor marks all ten as required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.LinearAdSurrogate", linearAdSurrogateSerializer, 10);
        pluginGeneratedSerialDescriptor.addElement("width", false);
        pluginGeneratedSerialDescriptor.addElement("height", false);
        pluginGeneratedSerialDescriptor.addElement("isLinear", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("mediaFileUrl", false);
        pluginGeneratedSerialDescriptor.addElement("clickThroughUrl", false);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        pluginGeneratedSerialDescriptor.addElement("duration", false);
        pluginGeneratedSerialDescriptor.addElement("skippableAfter", false);
        pluginGeneratedSerialDescriptor.addElement("uiConfig", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The cast throws ClassCastException when obj is not a LinearAdSurrogate.
        LinearAdSurrogate self = (LinearAdSurrogate) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // Elements 0 to 2 are primitives and use the typed encode calls; the nullable elements
        // that follow go through encodeNullableSerializableElement, which can also write null.
        output.encodeIntElement( desc,0, self.width);
        output.encodeIntElement( desc,1, self.height);
        output.encodeBooleanElement(desc, 2, self.isLinear);
        // One StringSerializer instance serves all three nullable string elements at indices 3, 4
        // and 5.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(desc, 3, stringSerializer, self.id);
        output.encodeNullableSerializableElement(desc, 4, stringSerializer, self.mediaFileUrl);
        output.encodeNullableSerializableElement(desc, 5, stringSerializer, self.clickThroughUrl);
        Lazy[] lazySerializers = LinearAdSurrogate.childSerializers;
        // getValue() forces the lazy serializer on first use. The same array entry is read again
        // in deserialize and childSerializers, so all three methods use the same serializer for
        // element 6.
        output.encodeNullableSerializableElement(desc, 6, (KSerializer) lazySerializers[6].getValue(), self.data);
        // duration is a primitive double written with g. skippableAfter at index 8 is a boxed
        // Double written through r with DoubleSerializer.INSTANCE.
        output.encodeDoubleElement(desc, 7, self.duration);
        DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        output.encodeNullableSerializableElement(desc, 8, doubleSerializer, self.skippableAfter);
        output.encodeNullableSerializableElement(desc, 9, (KSerializer) lazySerializers[9].getValue(), self.uiConfig);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = LinearAdSurrogate.childSerializers;
        // Locals start at the values the constructor receives for any element the input lacks: 0
        // for the ints, false for isLinear, null for the references and 0.0 for duration.
        boolean isLinear = false;
        String id = null;
        String mediaFileUrl = null;
        String clickThroughUrl = null;
        AdTagUrlHolder data = null;
        PlayerWarningHolder uiConfig = null;
        // Bit i of mask is set when element i is decoded; for example, input with only width,
        // height and duration yields 1 | 2 | 128 = 131.
        int mask = 0;
        Double skippableAfter = null;
        boolean reading = true;
        int width = 0;
        double duration = 0.0d;
        int height = 0;
        while (reading) {
            // -1 ends the loop, indices 0 to 9 each decode one element, and any other index throws
            // UnknownFieldException.
            int index = beginStructure.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    width = beginStructure.decodeIntElement(serialDescriptor, 0);
                    mask = 1 | mask;
                    continue;
                case 1:
                    height = beginStructure.decodeIntElement(serialDescriptor, 1);
                    mask = 2 | mask;
                    continue;
                case 2:
                    isLinear = beginStructure.decodeBooleanElement(serialDescriptor, 2);
                    mask = 4 | mask;
                    continue;
                case 3:
                    // A repeated key decodes again and overwrites the earlier value; its mask bit
                    // is simply set once more.
                    id = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, id);
                    mask = 8 | mask;
                    continue;
                case 4:
                    mediaFileUrl = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, mediaFileUrl);
                    mask |= 16;
                    continue;
                case 5:
                    clickThroughUrl = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, clickThroughUrl);
                    mask |= 32;
                    continue;
                case 6:
                    data = (AdTagUrlHolder) beginStructure.decodeNullableSerializableElement(serialDescriptor, 6, (KSerializer) lazySerializers[6].getValue(), data);
                    mask |= 64;
                    continue;
                case 7:
                    duration = beginStructure.decodeDoubleElement(serialDescriptor, 7);
                    mask |= 128;
                    continue;
                case 8:
                    skippableAfter = (Double) beginStructure.decodeNullableSerializableElement(serialDescriptor, 8, DoubleSerializer.INSTANCE, skippableAfter);
                    mask |= 256;
                    continue;
                case 9:
                    uiConfig = (PlayerWarningHolder) beginStructure.decodeNullableSerializableElement(serialDescriptor, 9, (KSerializer) lazySerializers[9].getValue(), uiConfig);
                    mask |= 512;
                    continue;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // mask is passed first so the LinearAdSurrogate constructor can tell which elements were
        // present; absent ones arrive as the starting values set above.
        return new LinearAdSurrogate(mask, width, height, isLinear, id, mediaFileUrl, clickThroughUrl, data, duration, skippableAfter, uiConfig);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Reuses the lazy serializers for elements 6 and 9 and wraps each reference-type
        // serializer with getNullable, matching the null-capable encode calls in serialize.
        Lazy[] lazySerializers = LinearAdSurrogate.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // getNullable returns a wrapper that also accepts null; each of the three string elements
        // gets its own wrapper around the same StringSerializer.
        KSerializer idSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer mediaFileUrlSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer clickThroughUrlSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
        KSerializer dataSerializer = BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[6].getValue());
        DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        KSerializer skippableAfterSerializer = BuiltinSerializersKt.getNullable(doubleSerializer);
        KSerializer uiConfigSerializer = BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[9].getValue());
        // The order must match the descriptor: J_2 twice for width and height, SerialDescriptor for isLinear,
        // plain DoubleSerializer.INSTANCE for duration, and Ie.a.E-wrapped serializers for elements 3 to 6, 8 and
        // 9.
        return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, idSerializer, mediaFileUrlSerializer, clickThroughUrlSerializer, dataSerializer, doubleSerializer, skippableAfterSerializer, uiConfigSerializer};
    }
}
