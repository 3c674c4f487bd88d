/*
 * Maps the cast-time-updated event to and from a structure with no elements under a fixed serial
 * name. serialize writes only the structure's begin and end, and deserialize checks that nothing
 * lies between them before returning a new event. Both rely on the shared descriptor set up in the
 * static block.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.CastTimeUpdatedEvent;
import kotlinx.serialization.UnknownFieldException;

public final class CastTimeUpdatedEventSerializer implements KSerializer {
    public static final CastTimeUpdatedEventSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        CastTimeUpdatedEventSerializer castTimeUpdatedEventSerializer = new CastTimeUpdatedEventSerializer();
        INSTANCE = castTimeUpdatedEventSerializer;
        // Zero elements and a null generated serializer mean the descriptor describes an empty
        // object.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastTimeUpdated", null, 0);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CastTimeUpdatedEvent value = (CastTimeUpdatedEvent) obj;
        // Rejects a null event with NullPointerException even though none of its state is written.
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = CastTimeUpdatedEventSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDesc);
        composite.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = CastTimeUpdatedEventSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        // Only one index is read: -1 ends the structure at once, while any other index is an
        // element the empty descriptor cannot hold and raises UnknownFieldException.
        int index = composite.decodeElementIndex(desc);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        composite.endStructure(desc);
        return new CastTimeUpdatedEvent();
    }
}
