/*
 * Converts TimeChangedEvent to and from a structure with a single required double, "time".
 * Encoding writes that time unconditionally at index 0. Decoding walks incoming elements, notes
 * the time in bit 1 of a mask, and returns the event only when the bit is set; otherwise it throws
 * a missing-field exception.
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

import app.playback.events.TimeChangedEvent;
import kotlinx.serialization.UnknownFieldException;

public final class TimeChangedEventSerializer implements KSerializer {
    public static final TimeChangedEventSerializer INSTANCE = new TimeChangedEventSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.TimeChanged", null, 1);
        pluginGeneratedSerialDescriptor.addElement("time", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        TimeChangedEvent value = (TimeChangedEvent) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Always encoded, because the required time element has no default that could be skipped.
        beginStructure.encodeDoubleElement(descriptor2, 0, value.time);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public TimeChangedEvent deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        int i10 = 0;
        double d = 0.0d;
        boolean z10 = true;
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex != 0) {
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                d = beginStructure.decodeDoubleElement(descriptor2, 0);
                // If the time appears more than once, the last value read wins, and bit 1 remains
                // set.
                i10 |= 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Example: input with time 42.0 yields mask 1 and returns a TimeChangedEvent of 42.0.
        // Empty input leaves the mask at 0 and reaches the throw.
        if (1 == (i10 & 1)) {
            return new TimeChangedEvent(d);
        }
        // This call always throws, so the throw null that follows is never executed.
        PluginExceptionsKt.throwMissingFieldException(i10, 1, descriptor2);
        throw null;
    }
}
