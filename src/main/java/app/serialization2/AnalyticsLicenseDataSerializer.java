/*
 * Converts AnalyticsLicenseData to and from a structure with one element, "key", holding a
 * nullable string. The element is declared required yet nullable. Encoding always writes it, even
 * when it is null. Decoding demands that it be present but accepts null as its value, tracks
 * presence in a bit mask, and throws a missing-field exception when the key never appeared.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import analytics.payloads.AnalyticsLicenseData;
import kotlinx.serialization.UnknownFieldException;

public final class AnalyticsLicenseDataSerializer implements KSerializer {
    public static final AnalyticsLicenseDataSerializer INSTANCE = new AnalyticsLicenseDataSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.data.AnalyticsLicenseData", null, 1);
        pluginGeneratedSerialDescriptor.addElement("key", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        AnalyticsLicenseData value = (AnalyticsLicenseData) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Written unconditionally, with no default check, because the element has no default. A
        // null key is encoded as the format's null.
        beginStructure.encodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, value.getKey());
        beginStructure.endStructure(descriptor2);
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
                // A null read here still sets bit 1, so an explicit null counts as present and
                // only an absent key fails.
                str = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, str);
                i10 |= 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Example: input with key null gives mask 1 and returns data holding a null key. Input
        // without the key leaves mask 0 and goes on to throw.
        if (1 == (i10 & 1)) {
            return new AnalyticsLicenseData(str);
        }
        // This call always throws, so the throw null below is never reached.
        PluginExceptionsKt.throwMissingFieldException(i10, 1, descriptor2);
        throw null;
    }
}
