package app.serialization2;

import ai.CompositeDecoder;
import ai.Decoder;
import Xh.KSerializer;
import app.playback.events.PlayingEvent;
import bi.PluginGeneratedSerialDescriptor;
import descriptors.DescriptorFactory;
import kotlinx.serialization.UnknownFieldException;
import Zh.SerialDescriptor;

/**
 * Writes PlayingEvent as a structure with one required double, time.
 */
public final class PlayingEventSerializer implements KSerializer {
    public static final PlayingEventSerializer INSTANCE = new PlayingEventSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = DescriptorFactory.createWithFirstElement("com.bitmovin.player.api.event.PlayerEvent.Playing", null, 1, "time", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(di.s_2 encoder, Object obj) {
        PlayingEvent value = (PlayingEvent) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        di.s_2 beginStructure = encoder.a(descriptor2);
        // Always written; the descriptor gives time no default.
        beginStructure.g(descriptor2, 0, value.time);
        beginStructure.x(descriptor2);
    }

    @Override
    public PlayingEvent deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        int i10 = 0;
        // Placeholder only. The check after the loop refuses to build the event unless time was
        // decoded.
        double d = 0.0d;
        boolean z10 = true;
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex != 0) {
                // Unexpected indexes throw rather than being ignored, so the input must contain
                // only time.
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                d = beginStructure.decodeDoubleElement(descriptor2, 0);
                i10 |= 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        if (1 == (i10 & 1)) {
            return new PlayingEvent(d);
        }
        bi.a0_2.throwMissingFieldException(i10, 1, descriptor2);
        throw null;
    }
}
