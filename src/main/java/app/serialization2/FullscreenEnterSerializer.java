/*
 * Maps the FullscreenEnter event, which carries no data, to an empty structure and back.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.FullscreenEnter;
import kotlinx.serialization.UnknownFieldException;

public final class FullscreenEnterSerializer implements KSerializer {
    public static final FullscreenEnterSerializer INSTANCE = new FullscreenEnterSerializer();
    /**
     * The descriptor declares zero elements, so the structure never contains fields.
     */
    public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnter", null, 0);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        // Opening and closing the structure still writes an empty object in formats such as JSON,
        // rather than writing nothing.
        encoder.beginStructure(serialDescriptor).endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // The first index must be the -1 end marker; any element in the input is rejected as
        // unknown, and on success a new FullscreenEnter is created.
        int index = compositeDecoder.decodeElementIndex(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new FullscreenEnter();
    }
}
