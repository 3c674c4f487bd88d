/*
 * Converts a TargetSynchronizationConfig to and from two elements: an optional double
 * seekThreshold and a required float playbackRate. Positive infinity acts as the threshold's
 * default on both sides, so that value is never written and is restored when it is absent.
 * Deserialize records the elements it saw in a bitmask, throws if playbackRate is missing, and
 * then fills in the threshold.
 */
package app.serialization2;

import app.playback.config.TargetSynchronizationConfig;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class TargetSynchronizationConfigSerializer implements KSerializer {
    public static final TargetSynchronizationConfigSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        TargetSynchronizationConfigSerializer targetSynchronizationConfigSerializer = new TargetSynchronizationConfigSerializer();
        INSTANCE = targetSynchronizationConfigSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.TargetSynchronizationConfig", null, 2);
        // true marks seekThreshold as optional and false makes playbackRate required, and the
        // order of the calls gives them indices 0 and 1.
        pluginGeneratedSerialDescriptor.addElement("seekThreshold", true);
        pluginGeneratedSerialDescriptor.addElement("playbackRate", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        TargetSynchronizationConfig config = (TargetSynchronizationConfig) value;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // the default threshold (infinity) is left out
        if (Double.compare(config.seekThreshold, Double.POSITIVE_INFINITY) != 0) {
            beginStructure.encodeDoubleElement(serialDescriptor, 0, config.seekThreshold);
        }
        beginStructure.encodeFloatElement(serialDescriptor, 1, config.playbackRate);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // These are placeholders: threshold is replaced by infinity below when bit 1 is clear, and
        // rate is used only after the required check passes.
        double threshold = 0.0d;
        float rate = 0.0f;
        boolean decoding = true;
        int index = 0;
        while (decoding) {
            int tag = beginStructure.decodeElementIndex(serialDescriptor);
            switch (tag) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    threshold = beginStructure.decodeDoubleElement(serialDescriptor, 0);
                    index |= 1;
                    break;
                case 1:
                    rate = beginStructure.decodeFloatElement(serialDescriptor, 1);
                    index |= 2;
                    break;
                default:
                    throw new UnknownFieldException(tag);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // playbackRate is required
        if (2 != (index & 2)) {
            PluginExceptionsKt.throwMissingFieldException(index, 2, serialDescriptor);
        }
        // Example: input holding only playbackRate 1.5 gives a mask of 2 with bit 1 clear, so
        // seekThreshold becomes positive infinity and the rate is 1.5.
        double seekThreshold = (index & 1) == 0 ? Double.POSITIVE_INFINITY : threshold;
        return new TargetSynchronizationConfig(seekThreshold, rate);
    }
}
