package app.serialization2;

import app.playback.events.CastTimeUpdatedEvent;
import descriptors.SerialDescriptor;
import internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import app.dispatch5.KSerializer;

/**
 * Serializer for an event with no elements. The descriptor declares zero, so encoding writes an
 * empty structure.
 */
public final class CastTimeUpdatedEventSerializer implements KSerializer {
    public static final CastTimeUpdatedEventSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        CastTimeUpdatedEventSerializer castTimeUpdatedEventSerializer = new CastTimeUpdatedEventSerializer();
        INSTANCE = castTimeUpdatedEventSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastTimeUpdated", null, 0);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(di.s_2 encoder, Object obj) {
        CastTimeUpdatedEvent value = (CastTimeUpdatedEvent) obj;
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = CastTimeUpdatedEventSerializer.descriptor;
        di.s_2 composite = encoder.a(serialDesc);
        composite.x(serialDesc);
    }

    @Override
    public final Object deserialize(ai.b_2 decoder) {
        PluginGeneratedSerialDescriptor desc = CastTimeUpdatedEventSerializer.descriptor;
        ai.a composite = decoder.r(desc);
        // With no elements, the first index must be -1. Any other index throws before the
        // structure is closed.
        int index = composite.s(desc);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        composite.g(desc);
        // Every decoded value is a freshly constructed CastTimeUpdatedEvent; the input carries no
        // state.
        return new CastTimeUpdatedEvent();
    }
}
