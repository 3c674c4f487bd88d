/*
 * Writes and reads an AdLinearityChangedEvent as a structure with one required boolean element,
 * isLinear. Serialize writes that single element. Deserialize loops over element indices, records
 * with bit 1 whether isLinear appeared, and rejects input where it did not before it builds the
 * event.
 */
package app.serialization2;

import app.playback.events.AdLinearityChangedEvent;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class AdLinearityChangedEventSerializer implements KSerializer {
    public static final AdLinearityChangedEventSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        AdLinearityChangedEventSerializer adLinearityChangedEventSerializer = new AdLinearityChangedEventSerializer();
        INSTANCE = adLinearityChangedEventSerializer;
        // The element count of 1 must match the one addElement call that follows, where false
        // marks isLinear as required.
        descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdLinearityChanged", null, 1);
        descriptor.addElement("isLinear", false);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        AdLinearityChangedEvent adLinearityChangedEvent = (AdLinearityChangedEvent) value;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeBooleanElement(serialDescriptor, 0, adLinearityChangedEvent.isLinear());
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        int index = 0;
        // false is only a placeholder, because the required-field check below stops a result from
        // being built when no value was read.
        boolean isLinear = false;
        boolean decoding = true;
        while (decoding) {
            // -1 marks the end of the structure, and any index other than 0 is unknown here and
            // throws UnknownFieldException.
            int tag = beginStructure.decodeElementIndex(serialDescriptor);
            if (tag == -1) {
                decoding = false;
            } else if (tag == 0) {
                isLinear = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                index |= 1;
            } else {
                throw new UnknownFieldException(tag);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // isLinear is required
        if (1 != index) {
            // An empty input ends here with a mask of 0, and the exception is built from that mask
            // and the required mask of 1, so it lists isLinear as missing.
            PluginExceptionsKt.throwMissingFieldException(index, 1, serialDescriptor);
        }
        return new AdLinearityChangedEvent(isLinear);
    }
}
