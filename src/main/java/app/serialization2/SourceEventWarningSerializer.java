package app.serialization2;

import app.playback.codes.SourceWarningCode;
import app.playback.events.Warning;
import kotlinx.serialization.UnknownFieldException;

public final class SourceEventWarningSerializer implements Xh.c_2 {
    public static final SourceEventWarningSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        INSTANCE = new SourceEventWarningSerializer();
        // "code" is element 0 and "message", added next, is element 1. The indices in b and d
        // follow that order.
        bi.c0_2 pluginGeneratedSerialDescriptor = q0.u_2.i("com.bitmovin.player.api.event.SourceEvent.Warning", null, 2, "code", false);
        pluginGeneratedSerialDescriptor.j("message", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        Warning self = (Warning) value;
        bi.c0_2 serialDescriptor = descriptor;

        di.s_2 structureEncoder = encoder.a(serialDescriptor);
        structureEncoder.s(serialDescriptor, 0, SourceWarningCodeSerializer.INSTANCE, self.code);
        structureEncoder.w(serialDescriptor, 1, self.message);
        structureEncoder.x(serialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 desc = descriptor;
        ai.a cDecoder = decoder.r(desc);
        boolean decoding = true;
        String message = null;
        SourceWarningCode code = null;
        int mask = 0;

        while (decoding) {
            int idx = cDecoder.s(desc);

            if (idx == -1) {
                decoding = false;
            } else if (idx != 0) {
                if (idx != 1) {
                    throw new UnknownFieldException(idx);
                }
                message = cDecoder.v(desc, 1);
                mask |= 2;
            } else {
                code = (SourceWarningCode) cDecoder.t(desc, 0, SourceWarningCodeSerializer.INSTANCE, code);
                mask |= 1;
            }
        }
        cDecoder.g(desc);
        // Both code and message are required
        if (3 != (mask & 3)) {
            // The throw runs only if this call returns, so decoding never yields a Warning with
            // code or message unset.
            bi.a0_2.m(mask, 3, desc);
            throw null;
        } else {
            return new Warning(code, message, null);
        }
    }
}
