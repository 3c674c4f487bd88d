package app.serialization2;

import app.playback.events.CastAvailableEvent;
import descriptors.SerialDescriptor;
import internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import app.dispatch5.KSerializer;

/**
 * Serializer for an event with no elements. The descriptor declares zero, so encoding writes an
 * empty structure.
 */
public final class CastAvailableEventSerializer implements KSerializer {
    public static final CastAvailableEventSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        CastAvailableEventSerializer castAvailableEventSerializer = new CastAvailableEventSerializer();
        INSTANCE = castAvailableEventSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastAvailable", null, 0);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(di.s_2 encoder, Object obj) {
        CastAvailableEvent value = (CastAvailableEvent) obj;
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = CastAvailableEventSerializer.descriptor;
        di.s_2 composite = encoder.a(serialDesc);
        composite.x(serialDesc);
    }

    @Override
    public final Object deserialize(ai.b_2 decoder) {
        PluginGeneratedSerialDescriptor desc = CastAvailableEventSerializer.descriptor;
        ai.a composite = decoder.r(desc);
        // With no elements, the first index must be -1. Any other index throws before the
        // structure is closed.
        int index = composite.s(desc);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        composite.g(desc);
        // Every decoded value is a freshly constructed CastAvailableEvent; the input carries no
        // state.
        return new CastAvailableEvent();
    }
}
