/*
 * Serializes MutedEvent as a structure with no fields. The shared instance and its zero-element
 * descriptor are set up once in the static block. serialize emits an empty structure without
 * reading the event, and deserialize checks that the structure ends at once and then builds a new
 * MutedEvent.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.MutedEvent;
import kotlinx.serialization.UnknownFieldException;

public final class MutedEventSerializer implements KSerializer {
    public static final MutedEventSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        MutedEventSerializer mutedEventSerializer = new MutedEventSerializer();
        INSTANCE = mutedEventSerializer;
        // The final argument declares zero elements, which is why serialize and deserialize handle
        // no indices.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Muted", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Returning -1 on the first call means the input structure is empty; any other value
        // throws UnknownFieldException.
        int index = beginStructure.decodeElementIndex(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.endStructure(serialDescriptor);
        // Each successful decode yields a new MutedEvent instance rather than a shared one.
        return new MutedEvent();
    }
}
