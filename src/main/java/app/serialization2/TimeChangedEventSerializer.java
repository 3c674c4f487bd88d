package app.serialization2;

import ai.CompositeDecoder;
import ai.Decoder;
import Xh.KSerializer;
import app.playback.events.TimeChangedEvent;
import bi.PluginGeneratedSerialDescriptor;
import descriptors.DescriptorFactory;
import kotlinx.serialization.UnknownFieldException;
import Zh.SerialDescriptor;

/**
 * Writes TimeChangedEvent as one required double, time.
 */
public final class TimeChangedEventSerializer implements KSerializer {
    public static final TimeChangedEventSerializer INSTANCE = new TimeChangedEventSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = DescriptorFactory.createWithFirstElement("com.bitmovin.player.api.event.PlayerEvent.TimeChanged", null, 1, "time", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(di.s_2 encoder, Object obj) {
        TimeChangedEvent value = (TimeChangedEvent) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        di.s_2 beginStructure = encoder.a(descriptor2);
        // Written every time; the descriptor gives time no default, so nothing is omitted.
        beginStructure.g(descriptor2, 0, value.time);
        beginStructure.x(descriptor2);
    }

    @Override
    public TimeChangedEvent deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        int i10 = 0;
        // Seeds d only. The event is built only when bit 1 records that time was decoded.
        double d = 0.0d;
        boolean z10 = true;
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex != 0) {
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                d = beginStructure.decodeDoubleElement(descriptor2, 0);
                i10 |= 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Input without time raises the missing-field error rather than producing a zero time.
        if (1 == (i10 & 1)) {
            return new TimeChangedEvent(d);
        }
        bi.a0_2.throwMissingFieldException(i10, 1, descriptor2);
        throw null;
    }
}
