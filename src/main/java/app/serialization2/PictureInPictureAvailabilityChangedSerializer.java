/*
 * Encodes and decodes PictureInPictureAvailabilityChangedEvent as a structure with one required
 * boolean element at index 0, which tells whether picture-in-picture is available. The static
 * block builds the descriptor that both directions use. Deserialize loops until the decoder
 * signals the end, rejects any other index and fails if the flag never appeared.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.PictureInPictureAvailabilityChangedEvent;
import kotlinx.serialization.UnknownFieldException;

public final class PictureInPictureAvailabilityChangedSerializer implements KSerializer {
    public static final PictureInPictureAvailabilityChangedSerializer INSTANCE = new PictureInPictureAvailabilityChangedSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // INSTANCE is initialized earlier, in declaration order; constructing it does not use this
        // descriptor.
        descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.PictureInPictureAvailabilityChanged", null, 1);
        descriptor.addElement("isPictureInPictureAvailable", false);
    }

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        PictureInPictureAvailabilityChangedEvent event = (PictureInPictureAvailabilityChangedEvent) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder encoderBeginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // The flag is always written, because no default is declared that would let it be skipped.
        encoderBeginStructure.encodeBooleanElement(pluginGeneratedSerialDescriptor, 0, event.isPictureInPictureAvailable());
        encoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        boolean decoding = true;
        // false is only a placeholder; the mask check keeps it from reaching the event when the
        // flag is absent.
        boolean isPictureInPictureAvailable = false;
        int seenMask = 0;
        while (decoding) {
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (iDecodeElementIndex == -1) {
                decoding = false;
            } else {
                if (iDecodeElementIndex != 0) {
                    throw new UnknownFieldException(iDecodeElementIndex);
                }
                isPictureInPictureAvailable = compositeDecoderBeginStructure.decodeBooleanElement(pluginGeneratedSerialDescriptor, 0);
                // Plain assignment is enough because this is the only bit. A repeated element sets
                // it again and overwrites the flag.
                seenMask = 1;
            }
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: an empty structure leaves seenMask at 0, so 0 & 1 is not 1 and the
        // missing-field helper throws.
        if (1 != (seenMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, pluginGeneratedSerialDescriptor);
            throw null;
        }
        return new PictureInPictureAvailabilityChangedEvent(isPictureInPictureAvailable);
    }
}
