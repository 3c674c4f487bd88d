package app.serialization2;

import app.buffer.BufferMediaTypeConfig;
import helpers.Enums;
import kotlinx.serialization.UnknownFieldException;

/**
 * One optional element, forwardDuration, whose default is 50.0 on both the write and the read
 * side. The 50.0 literals in b and d must stay equal.
 */
public final class BufferMediaTypeConfigSerializer implements Xh.c_2 {
    public static final BufferMediaTypeConfigSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    static {
        INSTANCE = new BufferMediaTypeConfigSerializer();
        descriptor = Enums.createDescriptor("com.bitmovin.player.api.buffer.BufferMediaTypeConfig", null, 1, "forwardDuration", true);
    }

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        BufferMediaTypeConfig bufferMediaTypeConfig = (BufferMediaTypeConfig) value;
        bi.c0_2 serialDescriptor = descriptor;
        di.s_2 compositeEncoder = encoder.a(serialDescriptor);
        boolean encodeDefaults = compositeEncoder.z(serialDescriptor);
        double d = bufferMediaTypeConfig.forwardDuration;
        // the default of 50.0 is only written when defaults are encoded
        if (encodeDefaults || Double.compare(d, 50.0) != 0) {
            // Reached for any value Double.compare does not rank equal to 50.0, such as 30.0,
            // 49.999 or NaN.
            compositeEncoder.g(serialDescriptor, 0, d);
        }
        compositeEncoder.x(serialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        double forwardDuration;
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        boolean decoding = true;
        double d = 0.0d;
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.s(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else {
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                d = compositeDecoder.l(serialDescriptor, 0);
                seenFields = 1;
            }
        }
        compositeDecoder.g(serialDescriptor);
        // An absent element falls back to 50.0, not to the 0.0 placeholder. This way 50.0 left out
        // on write comes back as 50.0 on read.
        if (seenFields != 0) {
            forwardDuration = d;
        } else {
            forwardDuration = 50.0d;
        }
        return new BufferMediaTypeConfig(forwardDuration);
    }
}
