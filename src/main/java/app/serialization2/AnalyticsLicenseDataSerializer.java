package app.serialization2;

import ai.CompositeDecoder;
import ai.Decoder;
import analytics.payloads.AnalyticsLicenseData;
import Xh.KSerializer;
import bi.PluginGeneratedSerialDescriptor;
import bi.StringSerializer;
import descriptors.DescriptorFactory;
import kotlinx.serialization.UnknownFieldException;
import Zh.SerialDescriptor;

/**
 * Single-element structure holding the nullable key string.
 */
public final class AnalyticsLicenseDataSerializer implements KSerializer {
    public static final AnalyticsLicenseDataSerializer INSTANCE = new AnalyticsLicenseDataSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // key is declared without a default. It must be present in the input, even though its
        // value may be null.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = DescriptorFactory.createWithFirstElement("com.bitmovin.player.api.event.data.AnalyticsLicenseData", null, 1, "key", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(di.s_2 encoder, Object obj) {
        AnalyticsLicenseData value = (AnalyticsLicenseData) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        di.s_2 beginStructure = encoder.a(descriptor2);
        // Always written, including when key is null.
        beginStructure.r(descriptor2, 0, StringSerializer.INSTANCE, value.key);
        beginStructure.x(descriptor2);
    }

    @Override
    public AnalyticsLicenseData deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        String str = null;
        boolean z10 = true;
        int i10 = 0;
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex != 0) {
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                str = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, str);
                i10 |= 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Bit 1 is set only when key was read. An absent key ends in the missing-field error,
        // while an explicit null still builds the object.
        if (1 == (i10 & 1)) {
            return new AnalyticsLicenseData(str);
        }
        bi.a0_2.throwMissingFieldException(i10, 1, descriptor2);
        throw null;
    }
}
