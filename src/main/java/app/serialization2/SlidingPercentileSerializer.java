package app.serialization2;

import Xh.KSerializer;
import Zh.SerialDescriptor;
import ai.CompositeDecoder;
import ai.Decoder;
import bi.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import media.config.SlidingPercentile;

/**
 * Both elements are optional, with defaults maxSampleCount 5 and percentile 0.7. These constants
 * appear in serialize and in deserialize and must change together.
 */
public final class SlidingPercentileSerializer implements KSerializer {
    public static final SlidingPercentileSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new SlidingPercentileSerializer();
        // The optional flag true on both elements lets input omit either one.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = q0.u_2.i("com.bitmovin.player.api.BandwidthEstimationMode.SlidingPercentile", null, 2, "maxSampleCount", true);
        pluginGeneratedSerialDescriptor.addElement("percentile", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // Xh.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // Xh.KSerializer
    public void serialize(di.s_2 encoder, Object value) {
        SlidingPercentile slidingPercentile = (SlidingPercentile) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        di.s_2 encoderBeginStructure = encoder.a(pluginGeneratedSerialDescriptor);
        // Elements equal to their defaults (5 and 0.7) are only written when the encoder asks for defaults.
        if (encoderBeginStructure.z(pluginGeneratedSerialDescriptor) || slidingPercentile.getMaxSampleCount() != 5) {
            encoderBeginStructure.n(0, slidingPercentile.getMaxSampleCount(), pluginGeneratedSerialDescriptor);
        }
        // Double.compare makes this an exact match, so only exactly 0.7 is left out and 0.70000001
        // is written.
        if (encoderBeginStructure.z(pluginGeneratedSerialDescriptor) || Double.compare(slidingPercentile.getPercentile(), 0.7d) != 0) {
            encoderBeginStructure.g(pluginGeneratedSerialDescriptor, 1, slidingPercentile.getPercentile());
        }
        encoderBeginStructure.x(pluginGeneratedSerialDescriptor);
    }

    @Override // Xh.KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        boolean decoding = true;
        double percentile = 0.0d;
        int seenMask = 0;
        int maxSampleCount = 0;
        while (decoding) {
            int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (iDecodeElementIndex == -1) {
                decoding = false;
            } else if (iDecodeElementIndex == 0) {
                maxSampleCount = compositeDecoderBeginStructure.decodeIntElement(pluginGeneratedSerialDescriptor, 0);
                seenMask |= 1;
            } else {
                if (iDecodeElementIndex != 1) {
                    throw new UnknownFieldException(iDecodeElementIndex);
                }
                percentile = compositeDecoderBeginStructure.decodeDoubleElement(pluginGeneratedSerialDescriptor, 1);
                seenMask |= 2;
            }
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Absent elements take the defaults. Input with only percentile 0.9 yields maxSampleCount
        // 5 and percentile 0.9, and an empty structure yields 5 and 0.7.
        if ((seenMask & 1) == 0) {
            maxSampleCount = 5;
        }
        if ((seenMask & 2) == 0) {
            percentile = 0.7d;
        }
        // The constructor takes percentile first, the reverse of the element indices.
        return new SlidingPercentile(percentile, maxSampleCount);
    }
}
