/*
 * Converts AdaptationConfig to and from a five-element structure in which every element is
 * optional and has a default. Encoding skips an element whose value equals its default, unless the
 * format asks for defaults through shouldEncodeElementDefault. Decoding collects the elements that
 * arrive, in any order, into locals and a presence mask. It then substitutes the default for each
 * element whose bit is clear and calls the five-argument constructor. The defaults checked when
 * encoding and those restored when decoding must stay identical, or a skipped value would come
 * back different.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.UnknownFieldException;
import media.model.AdaptationConfig;

public final class AdaptationConfigSerializer implements KSerializer {
    public static final AdaptationConfigSerializer INSTANCE = new AdaptationConfigSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Element order fixes the indexes 0 to 4 and the mask bits 1, 2, 4, 8 and 16 used in
        // deserialize. The true flags mark all five elements as optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.media.AdaptationConfig", null, 5);
        pluginGeneratedSerialDescriptor.addElement("initialBandwidthEstimateOverride", true);
        pluginGeneratedSerialDescriptor.addElement("maxSelectableVideoBitrate", true);
        pluginGeneratedSerialDescriptor.addElement("allowRebuffering", true);
        pluginGeneratedSerialDescriptor.addElement("preload", true);
        pluginGeneratedSerialDescriptor.addElement("qualityStabilityBalance", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        AdaptationConfig value = (AdaptationConfig) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // The default is null, so a null override is left out unless the format wants defaults
        // written.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 0) || value.getInitialBandwidthEstimateOverride() != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 0, LongSerializer.INSTANCE, value.getInitialBandwidthEstimateOverride());
        }
        // The default is Integer.MAX_VALUE, so any other bitrate, such as 3000, is written.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 1) || value.getMaxSelectableVideoBitrate() != Integer.MAX_VALUE) {
            beginStructure.encodeIntElement(descriptor2, 1, value.getMaxSelectableVideoBitrate());
        }
        // The flags at indexes 2 and 3 both default to true, so only a false value is written.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 2) || !value.isRebufferingAllowed()) {
            beginStructure.encodeBooleanElement(descriptor2, 2, value.isRebufferingAllowed());
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 3) || !value.getPreload()) {
            beginStructure.encodeBooleanElement(descriptor2, 3, value.getPreload());
        }
        // Float.compare against 0.5f is nonzero for every value except 0.5f, NaN included. So 0.5f
        // is skipped and 0.6f is written.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 4) || Float.compare(value.getQualityStabilityBalance(), 0.5f) != 0) {
            beginStructure.encodeFloatElement(descriptor2, 4, value.getQualityStabilityBalance());
        }
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public AdaptationConfig deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        int i10 = 0;
        boolean z10 = true;
        // These locals only matter for elements that were actually read; every unread one is
        // replaced by its default after the loop.
        float f10 = 0.0f;
        boolean z11 = false;
        boolean z12 = false;
        int i11 = 0;
        Long l10 = null;
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex == 0) {
                // The prior value is passed as the old value. A repeated element overwrites it,
                // and its mask bit stays set.
                l10 = (Long) beginStructure.decodeNullableSerializableElement(descriptor2, 0, LongSerializer.INSTANCE, l10);
                i11 |= 1;
            } else if (decodeElementIndex == 1) {
                i10 = beginStructure.decodeIntElement(descriptor2, 1);
                i11 |= 2;
            } else if (decodeElementIndex == 2) {
                z11 = beginStructure.decodeBooleanElement(descriptor2, 2);
                i11 |= 4;
            } else if (decodeElementIndex == 3) {
                z12 = beginStructure.decodeBooleanElement(descriptor2, 3);
                i11 |= 8;
            } else if (decodeElementIndex != 4) {
                // Any index above 4, other than the -1 end marker, is rejected.
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                f10 = beginStructure.decodeFloatElement(descriptor2, 4);
                i11 |= 16;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Example: input holding only maxSelectableVideoBitrate = 3000 leaves the mask at 2. This
        // check and the ones after it then yield null, 3000, true, true and 0.5f.
        if ((i11 & 1) == 0) {
            l10 = null;
        }
        if ((i11 & 2) == 0) {
            i10 = Integer.MAX_VALUE;
        }
        if ((i11 & 4) == 0) {
            z11 = true;
        }
        if ((i11 & 8) == 0) {
            z12 = true;
        }
        if ((i11 & 16) == 0) {
            f10 = 0.5f;
        }
        return new AdaptationConfig(l10, i10, z11, z12, f10);
    }
}
