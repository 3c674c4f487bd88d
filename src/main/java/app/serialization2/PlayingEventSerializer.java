/*
 * Converts PlayingEvent to and from a structure with one required double element, "time".
 * Serialize always writes the time at index 0. Deserialize reads elements until the end signal,
 * records the time's arrival in bit 1 of a mask, and either builds the event or throws a
 * missing-field exception.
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

import app.playback.events.PlayingEvent;
import kotlinx.serialization.UnknownFieldException;

public final class PlayingEventSerializer implements KSerializer {
    public static final PlayingEventSerializer INSTANCE = new PlayingEventSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Playing", null, 1);
        pluginGeneratedSerialDescriptor.addElement("time", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        PlayingEvent value = (PlayingEvent) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // There is no shouldEncodeElementDefault check, because the required time has no default
        // value.
        beginStructure.encodeDoubleElement(descriptor2, 0, value.time);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public PlayingEvent deserialize(Decoder decoder) {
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
                // Reading the time twice keeps the last value, and the mask bit is simply set
                // again.
                i10 |= 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Example: input with time 3.0 sets the mask to 1 and returns a PlayingEvent of 3.0. Input
        // lacking time leaves the mask at 0 and reaches the throw.
        if (1 == (i10 & 1)) {
            return new PlayingEvent(d);
        }
        // This call always throws a missing-field exception, so the following throw null only ends
        // the method for Java.
        PluginExceptionsKt.throwMissingFieldException(i10, 1, descriptor2);
        throw null;
    }
}
