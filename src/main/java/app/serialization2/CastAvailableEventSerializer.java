/*
 * Maps the cast-available event to and from an empty structure under a fixed serial name. Encoding
 * opens and immediately closes the structure, so the event carries no data. Decoding accepts only
 * a structure with no elements and builds a fresh event.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.CastAvailableEvent;
import kotlinx.serialization.UnknownFieldException;

public final class CastAvailableEventSerializer implements KSerializer {
    public static final CastAvailableEventSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        CastAvailableEventSerializer castAvailableEventSerializer = new CastAvailableEventSerializer();
        INSTANCE = castAvailableEventSerializer;
        // An element count of 0 and no generated serializer give a descriptor with no elements at
        // all.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastAvailable", null, 0);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        CastAvailableEvent value = (CastAvailableEvent) obj;
        // A null event still fails with NullPointerException, even though nothing from it is
        // written.
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = CastAvailableEventSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDesc);
        composite.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = CastAvailableEventSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        // The first index must be -1, the end-of-structure marker; any element index means the
        // input has a field this event does not define, and UnknownFieldException is thrown.
        int index = composite.decodeElementIndex(desc);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        composite.endStructure(desc);
        // Each decode returns a new instance.
        return new CastAvailableEvent();
    }
}
