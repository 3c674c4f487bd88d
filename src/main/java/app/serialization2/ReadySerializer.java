/*
 * Encodes the data-free Ready event as an empty structure and decodes an empty structure into a
 * new Ready.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.Ready;
import kotlinx.serialization.UnknownFieldException;

public final class ReadySerializer implements KSerializer {
    public static final ReadySerializer INSTANCE = new ReadySerializer();
    /**
     * The descriptor declares zero elements, so any field in the input is unknown.
     */
    public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Ready", null, 0);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        // beginStructure and endStructure are both still called, so the output holds an empty
        // structure rather than no value.
        encoder.beginStructure(serialDescriptor).endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        int index = compositeDecoder.decodeElementIndex(serialDescriptor);
        // Example: {} yields index -1 and a new Ready, while input with any field yields an index
        // of 0 or more and an UnknownFieldException.
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new Ready();
    }
}
