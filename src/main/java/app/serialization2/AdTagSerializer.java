package app.serialization2;

import ads.model.AdTag;
import ads.model.AdTagType;
import helpers.Enums;
import kotlinx.serialization.UnknownFieldException;

public final class AdTagSerializer implements Xh.c_2 {
    public static final AdTagSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        AdTagSerializer adTagSerializer = new AdTagSerializer();
        INSTANCE = adTagSerializer;
        // Two required elements: url at index 0 and type at index 1.
        bi.c0_2 pluginGeneratedSerialDescriptor = Enums.createDescriptor("com.bitmovin.player.api.advertising.AdTag", null, 2, "url", false);
        pluginGeneratedSerialDescriptor.j("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        AdTag self = (AdTag) obj;
        bi.c0_2 desc = descriptor;
        di.s_2 output = encoder.a(desc);
        output.w(desc, 0, self.url);
        // The enum serializer is rebuilt from AdTagType.values() on each call. Its serial name
        // must match the one used in decoding.
        output.s(desc, 1, bi.a0_2.f("com.bitmovin.player.api.advertising.AdTagType", AdTagType.values()), self.type);
        output.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a beginStructure = decoder.r(serialDescriptor);
        String url = null;
        boolean reading = true;
        AdTagType adTagType = null;
        // Bit 1 marks url and bit 2 marks type.
        int mask = 0;
        while (reading) {
            int index = beginStructure.s(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    // type is read through t with the enum serializer, and url is read as a plain
                    // string through v.
                    adTagType = (AdTagType) beginStructure.t(serialDescriptor, 1, bi.a0_2.f("com.bitmovin.player.api.advertising.AdTagType", AdTagType.values()), adTagType);
                    mask |= 2;
                } else {
                    url = beginStructure.v(serialDescriptor, 0);
                    mask |= 1;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.g(serialDescriptor);
        // both url and type are required
        if (3 != (mask & 3)) {
            // With only url read the mask is 1, so m gets (1, 3). The throw keeps AdTag from being
            // built with a missing field.
            bi.a0_2.m(mask, 3, serialDescriptor);
            throw null;
        }
        return new AdTag(url, adTagType);
    }
}
