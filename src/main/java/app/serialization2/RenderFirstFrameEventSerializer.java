/*
 * Carries RenderFirstFrameEvent through kotlinx.serialization as an empty structure. The static
 * block creates the shared serializer and a zero-element descriptor. Encoding opens and closes a
 * structure without touching the event. Decoding reads one index, rejects anything other than the
 * end marker, closes the structure and returns a new RenderFirstFrameEvent.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.RenderFirstFrameEvent;
import kotlinx.serialization.UnknownFieldException;

public final class RenderFirstFrameEventSerializer implements KSerializer {
    public static final RenderFirstFrameEventSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        RenderFirstFrameEventSerializer renderFirstFrameEventSerializer = new RenderFirstFrameEventSerializer();
        INSTANCE = renderFirstFrameEventSerializer;
        // No elements are added, so the descriptor's element count stays at zero and no element
        // index is valid.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.RenderFirstFrame", null, 0);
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
        // Because there are no elements, the read loop used by the multi-element serializers
        // reduces to this one check: -1 ends decoding, and any other index throws
        // UnknownFieldException.
        int index = beginStructure.decodeElementIndex(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.endStructure(serialDescriptor);
        return new RenderFirstFrameEvent();
    }
}
