package app.serialization2;

import app.playback.events.CastStarted;
import helpers.Enums;
import kotlinx.serialization.UnknownFieldException;

/**
 * Encodes CastStarted as one element, deviceName, at index 0.
 */
public final class CastStartedSerializer implements Xh.c_2 {
    public static final CastStartedSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    static {
        INSTANCE = new CastStartedSerializer();
        descriptor = Enums.createDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastStarted", null, 1, "deviceName", false);
    }

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        CastStarted castStarted = (CastStarted) value;
        bi.c0_2 serialDescriptor = descriptor;
        di.s_2 compositeEncoder = encoder.a(serialDescriptor);
        compositeEncoder.r(serialDescriptor, 0, bi.o0.a, castStarted.deviceName);
        compositeEncoder.x(serialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        Object str = null;
        boolean decoding = true;
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.s(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index != 0) {
                throw new UnknownFieldException(index);
            } else {
                str = compositeDecoder.A(serialDescriptor, 0, bi.o0.a, str);
                seenFields = 1;
            }
        }
        compositeDecoder.g(serialDescriptor);
        // The element is required. If deviceName never appeared the mask is 0, and the call below
        // receives it with the required mask 1. The throw null line keeps the method from building
        // a CastStarted without it.
        if (1 != seenFields) {
            bi.a0_2.m(seenFields, 1, serialDescriptor);
            throw null;
        }
        return new CastStarted((String) str);
    }
}
