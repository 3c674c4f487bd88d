/*
 * Maps a PictureInPictureEnterEvent, which carries no data, to an empty structure and back. Its
 * descriptor lists no elements, so serialize only opens and closes a structure. deserialize
 * creates a new event once it has confirmed the structure holds nothing.
 */
package app.serialization2;

import app.playback.events.PictureInPictureEnterEvent;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class PictureInPictureEnterSerializer implements KSerializer {
    public static final PictureInPictureEnterSerializer INSTANCE = new PictureInPictureEnterSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureEnter", null, 0);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SerialDescriptor descriptor2 = getDescriptor();
        // The structure is still opened and closed, so a structured format emits an empty object
        // rather than nothing.
        encoder.beginStructure(descriptor2).endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
        // The first index read must be the end marker -1. Any element index is rejected because
        // none is declared.
        if (iDecodeElementIndex != -1) {
            throw new UnknownFieldException(iDecodeElementIndex);
        }
        compositeDecoderBeginStructure.endStructure(descriptor2);
        return new PictureInPictureEnterEvent();
    }
}
