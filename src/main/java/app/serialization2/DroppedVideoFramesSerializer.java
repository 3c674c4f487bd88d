/*
 * Encodes and decodes DroppedVideoFramesEvent as a two-element structure: droppedFrames as an int
 * at index 0 and elapsedTime as a double at index 1. The static block builds INSTANCE and the
 * shared descriptor before either method can run. Deserialize reads the elements in any order into
 * locals, records each one in a bit mask and fails unless both appeared.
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

import app.playback.events.DroppedVideoFramesEvent;
import kotlinx.serialization.UnknownFieldException;

public final class DroppedVideoFramesSerializer implements KSerializer {
    public static final DroppedVideoFramesSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new DroppedVideoFramesSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.DroppedVideoFrames", null, 2);
        pluginGeneratedSerialDescriptor.addElement("droppedFrames", false);
        pluginGeneratedSerialDescriptor.addElement("elapsedTime", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        DroppedVideoFramesEvent event = (DroppedVideoFramesEvent) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder encoderBeginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // This element order must match the addElement order, since indices 0 and 1 are what
        // deserialize switches on.
        encoderBeginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 0, event.getDroppedFrames());
        encoderBeginStructure.encodeDoubleElement(pluginGeneratedSerialDescriptor, 1, event.getElapsedTime());
        encoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        boolean decoding = true;
        double elapsedTime = 0.0d;
        // Bit 0 marks droppedFrames and bit 1 marks elapsedTime.
        int seenMask = 0;
        int droppedFrames = 0;
        // The loop stops when decodeElementIndex returns -1, the library's done marker.
        while (decoding) {
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (iDecodeElementIndex == -1) {
                decoding = false;
            } else if (iDecodeElementIndex == 0) {
                droppedFrames = compositeDecoderBeginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
                seenMask |= 1;
            } else {
                if (iDecodeElementIndex != 1) {
                    // Only indices 0 and 1 exist; any other index is an element the descriptor
                    // does not define.
                    throw new UnknownFieldException(iDecodeElementIndex);
                }
                elapsedTime = compositeDecoderBeginStructure.decodeDoubleElement(pluginGeneratedSerialDescriptor, 1);
                seenMask |= 2;
            }
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: a structure holding only elapsedTime gives seenMask 2. Since 2 & 3 is 2, not 3,
        // the missing-field helper throws and no event is built.
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, pluginGeneratedSerialDescriptor);
            throw null;
        }
        // The constructor takes elapsedTime before droppedFrames, the reverse of the element
        // indices.
        return new DroppedVideoFramesEvent(elapsedTime, droppedFrames);
    }
}
