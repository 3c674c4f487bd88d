/*
 * Encodes and decodes SlidingPercentile as a structure with two optional elements: maxSampleCount
 * (an int at index 0) and percentile (a double at index 1), whose defaults are 5 and 0.7.
 * Serialize omits an element that equals its default unless the encoder asks for defaults, and
 * deserialize fills in the default for any element the input leaves out. Both methods hard-code
 * the same two defaults, so changing one needs the same change in the other.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.UnknownFieldException;
import media.config.SlidingPercentile;

public final class SlidingPercentileSerializer implements KSerializer {
    public static final SlidingPercentileSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new SlidingPercentileSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.BandwidthEstimationMode.SlidingPercentile", null, 2);
        // The true flag marks each element optional, which lets decoding succeed when the element
        // is absent.
        pluginGeneratedSerialDescriptor.addElement("maxSampleCount", true);
        pluginGeneratedSerialDescriptor.addElement("percentile", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        SlidingPercentile slidingPercentile = (SlidingPercentile) value;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder encoderBeginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Elements equal to their defaults (5 and 0.7) are only written when the encoder asks for defaults.
        if (encoderBeginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || slidingPercentile.maxSampleCount != 5) {
            encoderBeginStructure.encodeIntElement(pluginGeneratedSerialDescriptor, 0, slidingPercentile.maxSampleCount);
        }
        // Double.compare treats only the exact double 0.7 as the default, so a computed value that
        // differs in its last bit is still written.
        if (encoderBeginStructure.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || Double.compare(slidingPercentile.percentile, 0.7d) != 0) {
            encoderBeginStructure.encodeDoubleElement(pluginGeneratedSerialDescriptor, 1, slidingPercentile.percentile);
        }
        encoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        boolean decoding = true;
        double percentile = 0.0d;
        // Bit 0 marks maxSampleCount and bit 1 marks percentile. Unlike the required types, a
        // clear bit here selects a default instead of raising an error.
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
                    // Only indices 0 and 1 exist.
                    throw new UnknownFieldException(iDecodeElementIndex);
                }
                percentile = compositeDecoderBeginStructure.decodeDoubleElement(pluginGeneratedSerialDescriptor, 1);
                seenMask |= 2;
            }
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input holding only percentile 0.9 gives seenMask 2. Bit 0 is clear, so
        // maxSampleCount becomes 5 while percentile keeps 0.9.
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
