/*
 * Maps InactiveEvent to an empty structure and back using kotlinx.serialization. A descriptor with
 * zero elements is built once alongside the shared instance. Encoding writes only the structure's
 * start and end, and decoding reads a single element index, requiring it to signal the end before
 * a fresh InactiveEvent is created.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.InactiveEvent;
import kotlinx.serialization.UnknownFieldException;

public final class InactiveEventSerializer implements KSerializer {
    public static final InactiveEventSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        InactiveEventSerializer inactiveEventSerializer = new InactiveEventSerializer();
        INSTANCE = inactiveEventSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Inactive", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Nothing from the event is written, so any object passed here encodes the same way.
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Only -1, the end of the structure, is accepted here; any element present in the input
        // makes decoding fail with UnknownFieldException.
        int index = beginStructure.decodeElementIndex(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.endStructure(serialDescriptor);
        return new InactiveEvent();
    }
}
