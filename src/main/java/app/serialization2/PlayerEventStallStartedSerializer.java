/*
 * Handles the StallStarted event as an empty structure. Encoding writes only the structure's start
 * and end, and decoding checks that no element follows before constructing a new StallStarted.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.StallStarted;
import kotlinx.serialization.UnknownFieldException;

public final class PlayerEventStallStartedSerializer implements KSerializer {
    public static final PlayerEventStallStartedSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PlayerEventStallStartedSerializer playerEventStallStartedSerializer = new PlayerEventStallStartedSerializer();
        INSTANCE = playerEventStallStartedSerializer;
        // The element count is 0 with no addElement calls, so this descriptor describes a
        // structure with no fields.
        descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.StallStarted", null, 0);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PluginGeneratedSerialDescriptor desc = descriptor;

        // The value argument is not read; beginStructure and endStructure alone produce an empty
        // object in formats like JSON.
        CompositeEncoder structureEncoder = encoder.beginStructure(desc);

        structureEncoder.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder cDec = decoder.beginStructure(desc);
        // The first index answered should be -1, the end marker, because the descriptor has no
        // element to match.
        int idx = cDec.decodeElementIndex(desc);

        // The event has no elements, so any index is unknown
        if (idx != -1) {
            throw new UnknownFieldException(idx);
        }
        cDec.endStructure(desc);
        return new StallStarted();
    }
}
