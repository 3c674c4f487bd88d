package app.serialization2;

import descriptors.SerialDescriptor;
import errors.ErrorCodeNative;
import app.dispatch5.KSerializer;

/**
 * Encodes an ErrorCodeNative as its bare code under a primitive "SourceErrorCode" descriptor.
 * Decoding always throws.
 */
public final class SourceErrorCodeSerializer implements KSerializer {
    public static final SourceErrorCodeSerializer INSTANCE;

    public static final bi.g0_2 descriptor;

    static {
        SourceErrorCodeSerializer sourceErrorCodeSerializer = new SourceErrorCodeSerializer();
        INSTANCE = sourceErrorCodeSerializer;
        bi.g0_2 primitiveDescriptor = zf.m_2.e("SourceErrorCode", Zh.e_2.h);
        descriptor = primitiveDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(di.s_2 encoder, Object obj) {
        ErrorCodeNative value = (ErrorCodeNative) obj;
        value.getClass();
        // Only the code is written, so nothing else about the value can be rebuilt from the
        // output.
        encoder.m(value.code);
    }

    @Override
    public final Object deserialize(ai.b_2 decoder) {
        throw new hg.j("Deserialization of SourceErrorCode not implemented", 0);
    }
}
