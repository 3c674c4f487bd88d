/*
 * Writes and reads an interstitial asset surrogate as a two-element structure: URI, a string at
 * index 0, and DURATION, a double at index 1, both declared required. Serializing writes them in
 * that order. Deserializing accepts them in any order, reading until the decoder signals the end
 * and setting one bit per element seen, then builds the surrogate from the duration, the mask and
 * the URI.
 */
package app.ads.interstitial;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.DoubleSerializer;

import kotlinx.serialization.UnknownFieldException;

public final class InterstitialAssetSurrogateSerializer implements GeneratedSerializer {

    public static final InterstitialAssetSurrogateSerializer INSTANCE = new InterstitialAssetSurrogateSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The count 2 matches the two addElement calls, whose order fixes the indices 0 and 1.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.advertising.interstitials.model.InterstitialAssetSerializer.InterstitialAssetSurrogate", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("URI", false);
        pluginGeneratedSerialDescriptor.addElement("DURATION", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        InterstitialAssetSurrogate interstitialAssetSurrogate = (InterstitialAssetSurrogate) value;
        // A null value fails here with a NullPointerException, before the structure is begun.
        interstitialAssetSurrogate.getClass();
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        composite.encodeStringElement(descriptor, 0, interstitialAssetSurrogate.uri);
        composite.encodeDoubleElement(descriptor, 1, interstitialAssetSurrogate.duration);
        composite.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Child serializers listed in element order: StringSerializer.INSTANCE for index 0 and DoubleSerializer.INSTANCE for index 1.
        return new KSerializer[]{StringSerializer.INSTANCE, DoubleSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        String uri = null;
        int seenFields = 0;
        boolean reading = true;
        // These are the values kept when an element is absent: uri stays null and duration 0.0.
        double duration = 0.0;
        while (reading) {
            // Index -1 ends the loop; an index other than 0 or 1 throws UnknownFieldException.
            int index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    duration = compositeDecoder.decodeDoubleElement(pluginGeneratedSerialDescriptor, 1);
                    // Bit 1 marks DURATION and bit 0 (below) marks URI, so input with both gives
                    // 3, and input with only URI gives 1.
                    seenFields |= 2;
                } else {
                    uri = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    seenFields |= 1;
                }
            } else {
                reading = false;
            }
        }
        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor);
        // The constructor takes the duration first and the URI last, unlike the element order.
        return new InterstitialAssetSurrogate(duration, seenFields, uri);
    }
}
