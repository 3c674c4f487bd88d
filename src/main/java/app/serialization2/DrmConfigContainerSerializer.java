/*
 * Converts a DrmConfigContainer to and from a structure with two optional elements: LA_URL holds
 * the license URL and headers holds a list. The class implements GeneratedSerializer and passes
 * itself to the descriptor, so element serializers come from childSerializers, which reuses the
 * lazily created list serializer in DrmConfigContainer.childSerializers. Encoding skips absent
 * values. Decoding records which elements appeared in a bit mask and hands it to the
 * DrmConfigContainer constructor.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.Lazy;

import java.util.List;
import kotlinx.serialization.UnknownFieldException;

public final class DrmConfigContainerSerializer implements GeneratedSerializer {
    public static final DrmConfigContainerSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        DrmConfigContainerSerializer drmConfigContainerSerializer = new DrmConfigContainerSerializer();
        INSTANCE = drmConfigContainerSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DrmConfigContainer", drmConfigContainerSerializer, 2);
        // true marks LA_URL as optional, and the same holds for headers below, so deserialize
        // performs no missing-field check.
        pluginDescriptor.addElement("LA_URL", true);
        pluginDescriptor.addElement("headers", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazySerializers = DrmConfigContainer.childSerializers;
        // Both entries are wrapped as nullable, and reading index 1 forces the lazy list
        // serializer to be created on first call.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable((KSerializer) lazySerializers[1].getValue())};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        DrmConfigContainer value = (DrmConfigContainer) obj;
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = DrmConfigContainerSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDesc);
        // The license URL is written when it is non-null or when the encoder asks for default
        // values; a null URL with defaults disabled produces no LA_URL element.
        boolean encodeDefaults = composite.shouldEncodeElementDefault(serialDesc, 0);
        String licenseUrl = value.licenseUrl;
        if (encodeDefaults || licenseUrl != null) {
            composite.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, licenseUrl);
        }
        List headers = value.headers;
        // headers is written only when non-null, and shouldEncodeElementDefault is not consulted
        // for it.
        if (headers != null) {
            composite.encodeNullableSerializableElement(serialDesc, 1, (KSerializer) DrmConfigContainer.childSerializers[1].getValue(), headers);
        }
        composite.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = DrmConfigContainerSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        Lazy[] lazySerializers = DrmConfigContainer.childSerializers;
        String licenseUrl = null;
        boolean reading = true;
        int seen = 0;
        List headers = null;
        while (reading) {
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    licenseUrl = (String) composite.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, licenseUrl);
                    // Bit 1 marks LA_URL and bit 2 marks headers, so input with only headers gives
                    // seen = 2.
                    seen |= 1;
                    break;
                case 1:
                    headers = (List) composite.decodeNullableSerializableElement(desc, 1, (KSerializer) lazySerializers[1].getValue(), headers);
                    seen |= 2;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(desc);
        // No required-element check happens here; the constructor receives seen along with the
        // decoded values, which stay null for any element that never appeared.
        return new DrmConfigContainer(seen, licenseUrl, headers);
    }
}
