/*
 * Converts an AdBreakSurrogate to and from a four-element structure: an id string, a scheduleTime
 * double, an ads list and a nullable replaceContentDuration double. The static block builds one
 * shared INSTANCE and descriptor, and serialize, childSerializers and deserialize all address
 * elements by the descriptor's positions 0 to 3. The ads element uses the serializer held lazily
 * in AdBreakSurrogate.childSerializers at slot 2, so every path resolves the same one. Deserialize
 * does no missing-field check of its own; it hands a bitmask of the elements it saw to the
 * AdBreakSurrogate constructor.
 */
package app.serialization2;

import java.util.List;
import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AdBreakSurrogateSerializer implements GeneratedSerializer {
    public static final AdBreakSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        AdBreakSurrogateSerializer adBreakSurrogateSerializer = new AdBreakSurrogateSerializer();
        INSTANCE = adBreakSurrogateSerializer;
        // The serializer is passed in so the descriptor can take element descriptors from
        // childSerializers, and the element count of 4 must match the addElement calls below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.AdBreakSurrogate", adBreakSurrogateSerializer, 4);
        // Each element is added as required (false), and the order of these calls fixes the
        // indices 0 to 3 used in the encode and decode calls.
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("scheduleTime", false);
        pluginGeneratedSerialDescriptor.addElement("ads", false);
        pluginGeneratedSerialDescriptor.addElement("replaceContentDuration", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        AdBreakSurrogate adBreakSurrogate = (AdBreakSurrogate) value;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeStringElement(serialDescriptor, 0, adBreakSurrogate.getId());
        beginStructure.encodeDoubleElement(serialDescriptor, 1, adBreakSurrogate.getScheduleTime());
        // getValue resolves the lazily built serializer for the ads list on first use.
        beginStructure.encodeSerializableElement(serialDescriptor, 2, (KSerializer) AdBreakSurrogate.childSerializers[2].getValue(), adBreakSurrogate.getAds());
        // replaceContentDuration may be null, so it goes through the nullable path, while the
        // other three are written with non-null calls.
        beginStructure.encodeNullableSerializableElement(serialDescriptor, 3, DoubleSerializer.INSTANCE, adBreakSurrogate.getReplaceContentDuration());
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Order and nullability must mirror the descriptor, and index 3 is wrapped with
        // getNullable so it accepts null.
        return new KSerializer[]{StringSerializer.INSTANCE, DoubleSerializer.INSTANCE, (KSerializer) AdBreakSurrogate.childSerializers[2].getValue(), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        Lazy[] lazySerializers = AdBreakSurrogate.childSerializers;
        // These zero and null values stand in for elements the input leaves out, and the bitmask
        // records which elements were really read.
        double time = 0.0d;
        String id = null;
        List ads = null;
        Double replace = null;
        boolean decoding = true;
        int index = 0;
        while (decoding) {
            // decodeElementIndex returns -1 once the structure has no more elements, which ends
            // the loop.
            int tag = beginStructure.decodeElementIndex(serialDescriptor);
            if (tag == -1) {
                decoding = false;
            } else if (tag == 0) {
                id = beginStructure.decodeStringElement(serialDescriptor, 0);
                // Each element sets its own bit: id 1, scheduleTime 2, ads 4 and
                // replaceContentDuration 8, so reading all four gives 15.
                index |= 1;
            } else if (tag == 1) {
                time = beginStructure.decodeDoubleElement(serialDescriptor, 1);
                index |= 2;
            } else if (tag == 2) {
                // The ads value read so far is passed as the old value the decoder may merge into.
                ads = (List) beginStructure.decodeSerializableElement(serialDescriptor, 2, (KSerializer) lazySerializers[2].getValue(), ads);
                index |= 4;
            } else if (tag == 3) {
                replace = (Double) beginStructure.decodeNullableSerializableElement(serialDescriptor, 3, DoubleSerializer.INSTANCE, replace);
                index |= 8;
            } else {
                throw new UnknownFieldException(tag);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // The mask goes first; for example, input with only id and scheduleTime gives a mask of 3,
        // and the constructor receives it with bits 4 and 8 clear.
        return new AdBreakSurrogate(index, id, time, ads, replace);
    }
}
