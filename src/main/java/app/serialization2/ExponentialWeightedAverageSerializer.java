/*
 * Converts ExponentialWeightedAverage to and from a structure with a single optional double,
 * "smoothingFactor", whose default is 0.9. Encoding leaves the element out when it equals 0.9,
 * unless the format asks for defaults. Decoding puts 0.9 back when the element is absent, so both
 * directions must keep the same constant.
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
import media.config.ExponentialWeightedAverage;

public final class ExponentialWeightedAverageSerializer implements KSerializer {
    public static final ExponentialWeightedAverageSerializer INSTANCE = new ExponentialWeightedAverageSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.BandwidthEstimationMode.ExponentialWeightedAverage", null, 1);
        pluginGeneratedSerialDescriptor.addElement("smoothingFactor", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        ExponentialWeightedAverage value = (ExponentialWeightedAverage) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Double.compare is exact: 0.9 is skipped but 0.9000001 is written. NaN is also written
        // because it compares unequal to 0.9.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 0) || Double.compare(value.smoothingFactor, 0.9d) != 0) {
            beginStructure.encodeDoubleElement(descriptor2, 0, value.smoothingFactor);
        }
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public ExponentialWeightedAverage deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        boolean z10 = true;
        int i10 = 0;
        // This 0.0 never reaches the constructor when the element is unread, because the default
        // check after the loop replaces it.
        double d = 0.0d;
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex == 0) {
                d = beginStructure.decodeDoubleElement(descriptor2, 0);
                i10 |= 1;
            } else {
                // Only index 0 and the -1 end marker are valid here; anything else throws
                // UnknownFieldException.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(descriptor2);
        // Example: empty input leaves the mask at 0 and yields 0.9. Input with 0.5 sets bit 1 and
        // keeps 0.5.
        if ((i10 & 1) == 0) {
            d = 0.9d;
        }
        return new ExponentialWeightedAverage(d);
    }
}
