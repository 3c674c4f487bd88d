package app.serialization2;

import Xh.KSerializer;
import Zh.SerialDescriptor;
import ai.CompositeDecoder;
import ai.Decoder;
import app.playback.events.DroppedVideoFramesEvent;
import bi.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;

/**
 * Two required elements: droppedFrames at index 0 as an int and elapsedTime at index 1 as a
 * double.
 */
public final class DroppedVideoFramesSerializer implements KSerializer {
    public static final DroppedVideoFramesSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new DroppedVideoFramesSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = q0.u_2.i("com.bitmovin.player.api.event.PlayerEvent.DroppedVideoFrames", null, 2, "droppedFrames", false);
        pluginGeneratedSerialDescriptor.addElement("elapsedTime", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // Xh.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // Xh.KSerializer
    public void serialize(di.s_2 encoder, Object value) {
        DroppedVideoFramesEvent event = (DroppedVideoFramesEvent) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        di.s_2 encoderBeginStructure = encoder.a(pluginGeneratedSerialDescriptor);
        encoderBeginStructure.n(0, event.getDroppedFrames(), pluginGeneratedSerialDescriptor);
        encoderBeginStructure.g(pluginGeneratedSerialDescriptor, 1, event.getElapsedTime());
        encoderBeginStructure.x(pluginGeneratedSerialDescriptor);
    }

    @Override // Xh.KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        boolean decoding = true;
        double elapsedTime = 0.0d;
        int seenMask = 0;
        int droppedFrames = 0;
        // Elements may come in either order, and each sets its own bit. An index other than 0, 1
        // or the end marker -1 throws UnknownFieldException.
        while (decoding) {
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (iDecodeElementIndex == -1) {
                decoding = false;
            } else if (iDecodeElementIndex == 0) {
                droppedFrames = compositeDecoderBeginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
                seenMask |= 1;
            } else {
                if (iDecodeElementIndex != 1) {
                    throw new UnknownFieldException(iDecodeElementIndex);
                }
                elapsedTime = compositeDecoderBeginStructure.decodeDoubleElement(pluginGeneratedSerialDescriptor, 1);
                seenMask |= 2;
            }
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // 3 is 0b11. A mask of 1 means elapsedTime was absent, and no event is returned.
        if (3 != (seenMask & 3)) {
            bi.a0_2.m(seenMask, 3, pluginGeneratedSerialDescriptor);
            throw null;
        }
        // The constructor takes elapsedTime first, the reverse of the element indices.
        return new DroppedVideoFramesEvent(elapsedTime, droppedFrames);
    }
}
