package app.serialization2;

import descriptors.SerialDescriptor;
import internal.GeneratedSerializer;
import internal.PluginGeneratedSerialDescriptor;
import internal.StringSerializer;
import java.util.List;
import kotlinx.serialization.UnknownFieldException;
import app.dispatch5.KSerializer;
import stdlib.Lazy;

/**
 * Serializer for DrmConfigContainer. Both elements, "LA_URL" (index 0) and "headers" (index 1),
 * are optional, and deserialize runs no presence check.
 */
public final class DrmConfigContainerSerializer implements GeneratedSerializer {
    public static final DrmConfigContainerSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        DrmConfigContainerSerializer drmConfigContainerSerializer = new DrmConfigContainerSerializer();
        INSTANCE = drmConfigContainerSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DrmConfigContainer", drmConfigContainerSerializer, 2);
        pluginDescriptor.addElement("LA_URL", true);
        pluginDescriptor.addElement("headers", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazySerializers = DrmConfigContainer.childSerializers;
        // The headers serializer is taken from DrmConfigContainer's lazy array at index 1, so it
        // is built on first use.
        return new KSerializer[]{Ie.a.E(StringSerializer.INSTANCE), Ie.a.E((KSerializer) lazySerializers[1].getValue())};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(di.s_2 encoder, Object obj) {
        DrmConfigContainer value = (DrmConfigContainer) obj;
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = DrmConfigContainerSerializer.descriptor;
        di.s_2 composite = encoder.a(serialDesc);
        // licenseUrl is written when it is non-null or when this flag is set.
        boolean encodeDefaults = composite.z(serialDesc);
        String licenseUrl = value.licenseUrl;
        if (encodeDefaults || licenseUrl != null) {
            composite.r(serialDesc, 0, StringSerializer.INSTANCE, licenseUrl);
        }
        List headers = value.headers;
        // Unlike licenseUrl, a null headers list is never written, whatever the flag above says.
        if (headers != null) {
            composite.r(serialDesc, 1, (KSerializer) DrmConfigContainer.childSerializers[1].getValue(), headers);
        }
        composite.x(serialDesc);
    }

    @Override
    public final Object deserialize(ai.b_2 decoder) {
        PluginGeneratedSerialDescriptor desc = DrmConfigContainerSerializer.descriptor;
        ai.a composite = decoder.r(desc);
        Lazy[] lazySerializers = DrmConfigContainer.childSerializers;
        String licenseUrl = null;
        boolean reading = true;
        // Bit 1 marks LA_URL and bit 2 marks headers. Input with neither element yields 0.
        int seen = 0;
        List headers = null;
        while (reading) {
            int index = composite.s(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    licenseUrl = (String) composite.A(desc, 0, StringSerializer.INSTANCE, licenseUrl);
                    seen |= 1;
                    break;
                case 1:
                    headers = (List) composite.A(desc, 1, (KSerializer) lazySerializers[1].getValue(), headers);
                    seen |= 2;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.g(desc);
        // seen goes to the constructor unchecked, so the constructor decides what an absent
        // element becomes.
        return new DrmConfigContainer(seen, licenseUrl, headers);
    }
}
