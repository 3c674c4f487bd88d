/*
 * Maps a TimeShiftEvent to a structure of two required doubles, position and target. Serialize
 * writes both in index order. Deserialize reads them in any order, sets bit 1 for position and bit
 * 2 for target, and throws a missing-field exception unless both bits are set before it constructs
 * the event.
 */
package app.serialization2;

import app.playback.events.TimeShiftEvent;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class TimeShiftEventSerializer implements KSerializer {
    public static final TimeShiftEventSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        TimeShiftEventSerializer timeShiftEventSerializer = new TimeShiftEventSerializer();
        INSTANCE = timeShiftEventSerializer;
        // The element count of 2 matches the two addElement calls, which fix position at index 0
        // and target at index 1.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.TimeShift", null, 2);
        pluginGeneratedSerialDescriptor.addElement("position", false);
        pluginGeneratedSerialDescriptor.addElement("target", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        TimeShiftEvent timeShiftEvent = (TimeShiftEvent) value;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeDoubleElement(serialDescriptor, 0, timeShiftEvent.getPosition());
        beginStructure.encodeDoubleElement(serialDescriptor, 1, timeShiftEvent.getTarget());
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // The zeros are placeholders only, and the check below stops them from reaching the event
        // when an element is absent.
        double position = 0.0d;
        double target = 0.0d;
        boolean decoding = true;
        int index = 0;
        while (decoding) {
            // -1 ends the loop, and any index other than 0 and 1 throws UnknownFieldException.
            int tag = beginStructure.decodeElementIndex(serialDescriptor);
            switch (tag) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    position = beginStructure.decodeDoubleElement(serialDescriptor, 0);
                    index |= 1;
                    break;
                case 1:
                    target = beginStructure.decodeDoubleElement(serialDescriptor, 1);
                    index |= 2;
                    break;
                default:
                    throw new UnknownFieldException(tag);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // both elements are required
        if (3 != (index & 3)) {
            PluginExceptionsKt.throwMissingFieldException(index, 3, serialDescriptor);
        }
        // The argument order, position then target, matches the element order.
        return new TimeShiftEvent(position, target);
    }
}
