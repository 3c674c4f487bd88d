/*
 * Writes and reads an interstitial asset list surrogate as a structure with one required element,
 * ASSETS, whose list serializer is taken from the surrogate's lazily built child serializers at
 * index 0. Serializing writes that one element between beginStructure and endStructure.
 * Deserializing reads elements until the decoder reports the end, records in a bit mask whether
 * ASSETS appeared, then hands the mask and the list to the surrogate's constructor. The shared
 * descriptor and the single INSTANCE are set up once in the static block.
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

import java.util.List;
import kotlin.Lazy;

import kotlinx.serialization.UnknownFieldException;

public final class InterstitialAssetListSurrogateSerializer implements GeneratedSerializer {

    public static final InterstitialAssetListSurrogateSerializer INSTANCE = new InterstitialAssetListSurrogateSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // The last argument, 1, is the element count, matching the single addElement call below
        // that fixes ASSETS at index 0.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.advertising.interstitials.model.InterstitialAssetListSerializer.InterstitialAssetListSurrogate", INSTANCE, 1);
        pluginGeneratedSerialDescriptor.addElement("ASSETS", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        InterstitialAssetListSurrogate interstitialAssetListSurrogate = (InterstitialAssetListSurrogate) value;
        // A null value fails here with a NullPointerException, before anything is written.
        interstitialAssetListSurrogate.getClass();
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        composite.encodeSerializableElement(descriptor, 0, (KSerializer) InterstitialAssetListSurrogate.childSerializers[0].getValue(), interstitialAssetListSurrogate.assets);
        composite.endStructure(descriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) InterstitialAssetListSurrogate.childSerializers[0].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        Lazy[] serializers = InterstitialAssetListSurrogate.childSerializers;
        List list = null;
        int reading = 1;
        int seenFields = 0;
        while (reading != 0) {
            // -1 is the decoder's end-of-structure signal; any other index but 0 is unknown to
            // this descriptor and throws.
            int index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                list = (List) compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 0, (KSerializer) serializers[0].getValue(), list);
                // Bit 0 records ASSETS; input without it reaches the constructor with mask 0 and a
                // null list.
                seenFields = 1;
            } else {
                reading = 0;
            }
        }
        compositeDecoder.endStructure(pluginGeneratedSerialDescriptor);
        return new InterstitialAssetListSurrogate(seenFields, list);
    }
}
