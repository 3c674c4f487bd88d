package app.serialization2;

import analytics.payloads.CastPayload;
import helpers.Enums;
import kotlinx.serialization.UnknownFieldException;

public final class CastPayloadSerializer implements Xh.c_2 {
    public static final CastPayloadSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    static {
        INSTANCE = new CastPayloadSerializer();
        // Two elements: currentTime at index 0, and deviceName, registered next, at index 1.
        bi.c0_2 pluginGeneratedSerialDescriptor = Enums.createDescriptor("com.bitmovin.player.api.event.data.CastPayload", null, 2, "currentTime", false);
        pluginGeneratedSerialDescriptor.j("deviceName", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        CastPayload castPayload = (CastPayload) value;
        bi.c0_2 serialDescriptor = descriptor;
        di.s_2 compositeEncoder = encoder.a(serialDescriptor);
        compositeEncoder.g(serialDescriptor, 0, castPayload.currentTime);
        compositeEncoder.r(serialDescriptor, 1, bi.o0.a, castPayload.deviceName);
        compositeEncoder.x(serialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        boolean decoding = true;
        // 0.0 is only a placeholder. The check below stops it from reaching the constructor when
        // currentTime is absent.
        double currentTime = 0.0d;
        int seenFields = 0;
        String str = null;
        while (decoding) {
            int index = compositeDecoder.s(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    currentTime = compositeDecoder.l(serialDescriptor, 0);
                    seenFields |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    str = (String) compositeDecoder.A(serialDescriptor, 1, bi.o0.a, str);
                    seenFields |= 2;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.g(serialDescriptor);
        // Both elements are required, and the mask reaches 3 only when bit 1 and bit 2 are both
        // set. A payload with only currentTime leaves the mask at 1, which goes to the call below
        // with the required mask 3. The throw null line stops construction.
        if (3 != (seenFields & 3)) {
            bi.a0_2.m(seenFields, 3, serialDescriptor);
            throw null;
        }
        return new CastPayload(currentTime, str);
    }
}
