package app.serialization2;

import common.Enums;
import descriptors.SerialDescriptor;
import internal.PluginGeneratedSerialDescriptor;
import internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import app.dispatch5.KSerializer;
import vast.UniversalAdId;

/**
 * Serializer for UniversalAdId. It has required elements "idRegistry" (index 0) and "value" (index
 * 1), both written through StringSerializer.
 */
public final class UniversalAdIdSerializer implements KSerializer {
    public static final UniversalAdIdSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        UniversalAdIdSerializer universalAdIdSerializer = new UniversalAdIdSerializer();
        INSTANCE = universalAdIdSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = Enums.newDescriptor("com.bitmovin.player.api.advertising.vast.UniversalAdId", null, 2, "idRegistry", false);
        pluginDescriptor.addElement("value", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(di.s_2 encoder, Object obj) {
        UniversalAdId value = (UniversalAdId) obj;
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = UniversalAdIdSerializer.descriptor;
        di.s_2 composite = encoder.a(serialDesc);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        composite.r(serialDesc, 0, stringSerializer, value.idRegistry);
        composite.r(serialDesc, 1, stringSerializer, value.value);
        composite.x(serialDesc);
    }

    @Override
    public final Object deserialize(ai.b_2 decoder) {
        PluginGeneratedSerialDescriptor desc = UniversalAdIdSerializer.descriptor;
        ai.a composite = decoder.r(desc);
        boolean reading = true;
        String idRegistry = null;
        String value = null;
        // Bit 1 marks idRegistry and bit 2 marks value. Presence is what counts, so a null written
        // for an element still sets its bit.
        int seen = 0;
        while (reading) {
            int index = composite.s(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // If an index repeats, the later read overwrites the earlier one.
                    idRegistry = (String) composite.A(desc, 0, StringSerializer.INSTANCE, idRegistry);
                    seen |= 1;
                    break;
                case 1:
                    value = (String) composite.A(desc, 1, StringSerializer.INSTANCE, value);
                    seen |= 2;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.g(desc);
        // Both fields are required, even though they may be null.
        if (3 != (seen & 3)) {
            bi.a0_2.m(seen, 3, desc);
            throw null;
        }
        return new UniversalAdId(idRegistry, value);
    }
}
