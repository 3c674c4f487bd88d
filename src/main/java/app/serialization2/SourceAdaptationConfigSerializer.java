/*
 * Serializes SourceAdaptationConfig as a structure with one optional, nullable float element,
 * bandwidthFractionAvailableToUse. serialize omits the element when it is null unless the format
 * asks for defaults. deserialize treats an absent element as null, so a null value and a missing
 * one both decode to the same result.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.FloatSerializer;

import kotlinx.serialization.UnknownFieldException;
import source.config.SourceAdaptationConfig;

public final class SourceAdaptationConfigSerializer implements KSerializer {
    public static final SourceAdaptationConfigSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        SourceAdaptationConfigSerializer sourceAdaptationConfigSerializer = new SourceAdaptationConfigSerializer();
        INSTANCE = sourceAdaptationConfigSerializer;
        descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.source.SourceAdaptationConfig", null, 1);
        // The true flag marks the element optional, which lets decoding succeed when the input
        // leaves it out.
        descriptor.addElement("bandwidthFractionAvailableToUse", true);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        SourceAdaptationConfig self = (SourceAdaptationConfig) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // Null counts as the default here: with defaults turned off a null fraction is skipped,
        // while a value such as 0.5 is written.
        if (output.shouldEncodeElementDefault(desc, 0) || self.bandwidthFractionAvailableToUse != null) {
            output.encodeNullableSerializableElement(desc, 0, FloatSerializer.INSTANCE, self.bandwidthFractionAvailableToUse);
        }
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        boolean reading = true;
        Float fraction = null;
        int mask = 0;
        while (reading) {
            int index = beginStructure.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index != 0) {
                throw new UnknownFieldException(index);
            } else {
                fraction = (Float) beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, FloatSerializer.INSTANCE, fraction);
                // Plain assignment is enough because this is the only element; the mask just
                // records that the key was present, even when its value is an explicit null.
                mask = 1;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // Example: input with the fraction 0.5 gives mask 1 and a config holding 0.5; empty input
        // leaves mask 0 and passes null.
        return new SourceAdaptationConfig(mask != 0 ? fraction : null);
    }
}
