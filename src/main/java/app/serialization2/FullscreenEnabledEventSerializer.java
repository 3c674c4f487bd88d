/*
 * Encodes and decodes FullscreenEnabledEvent as a structure with no elements, so the event carries
 * no data in the output. The static block creates the shared instance and a descriptor declaring
 * zero elements. serialize opens and closes an empty structure, and deserialize accepts only a
 * structure that ends at once before returning a new event.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.FullscreenEnabledEvent;
import kotlinx.serialization.UnknownFieldException;

public final class FullscreenEnabledEventSerializer implements KSerializer {
    public static final FullscreenEnabledEventSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        FullscreenEnabledEventSerializer fullscreenEnabledEventSerializer = new FullscreenEnabledEventSerializer();
        INSTANCE = fullscreenEnabledEventSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnabled", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The object passed in is never read or cast, since there is nothing to write.
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // With zero declared elements the first index must be -1; any other index throws
        // UnknownFieldException before endStructure runs.
        int index = beginStructure.decodeElementIndex(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.endStructure(serialDescriptor);
        return new FullscreenEnabledEvent();
    }
}
