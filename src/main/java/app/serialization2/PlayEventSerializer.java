/*
 * Converts PlayEvent to and from a structure with one required double element, "time". Encoding
 * writes the event's time at index 0. Decoding loops over incoming elements and marks bit 1 when
 * the time is read. It constructs the event from that value, or throws a missing-field exception
 * when no time arrived.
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

import app.playback.events.PlayEvent;
import kotlinx.serialization.UnknownFieldException;

public final class PlayEventSerializer implements KSerializer {
    public static final PlayEventSerializer INSTANCE = new PlayEventSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Play", null, 1);
        pluginGeneratedSerialDescriptor.addElement("time", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        PlayEvent value = (PlayEvent) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Always written, because the element is required and has no default to skip.
        beginStructure.encodeDoubleElement(descriptor2, 0, value.time);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public PlayEvent deserialize(Decoder decoder) {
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
                // A repeated time element overwrites the earlier value, and bit 1 stays set.
                i10 |= 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Example: input with time 12.5 gives mask 1 and returns a PlayEvent holding 12.5. Empty
        // input keeps the mask at 0 and falls through.
        if (1 == (i10 & 1)) {
            return new PlayEvent(d);
        }
        // This call always throws, so the throw null after it is never reached.
        PluginExceptionsKt.throwMissingFieldException(i10, 1, descriptor2);
        throw null;
    }
}
