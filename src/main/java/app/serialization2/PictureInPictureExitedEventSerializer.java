/*
 * Handles PictureInPictureExitedEvent for kotlinx.serialization as a structure that carries no
 * elements. The static block creates the single instance and a descriptor with an element count of
 * zero. serialize writes an empty structure and ignores the event, while deserialize reads exactly
 * one element index and requires it to be the end marker before constructing a new event.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.PictureInPictureExitedEvent;
import kotlinx.serialization.UnknownFieldException;

public final class PictureInPictureExitedEventSerializer implements KSerializer {
    public static final PictureInPictureExitedEventSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PictureInPictureExitedEventSerializer pictureInPictureExitedEventSerializer = new PictureInPictureExitedEventSerializer();
        INSTANCE = pictureInPictureExitedEventSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureExited", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // beginStructure and endStructure are called as a pair even with no elements, so the
        // format can still write the enclosing structure.
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Any index other than -1 means the input holds an element this type does not declare, and
        // decoding stops with UnknownFieldException.
        int index = beginStructure.decodeElementIndex(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.endStructure(serialDescriptor);
        return new PictureInPictureExitedEvent();
    }
}
