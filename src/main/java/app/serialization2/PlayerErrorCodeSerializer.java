package app.serialization2;

import ai.Decoder;
import Xh.KSerializer;
import bi.PrimitiveSerialDescriptor;
import errors.ErrorCode;
import Zh.SerialDescriptor;

/**
 * One-way serializer: an ErrorCode is written as its code field, and reading one always throws.
 */
public final class PlayerErrorCodeSerializer implements KSerializer {
    public static final PlayerErrorCodeSerializer INSTANCE = new PlayerErrorCodeSerializer();
    public static final PrimitiveSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(di.s_2 encoder, Object obj) {
        ErrorCode value = (ErrorCode) obj;
        encoder.m(value.code);
    }

    @Override
    public ErrorCode deserialize(Decoder decoder) {
        throw new hg.j("Deserialization of PlayerErrorCode not implemented", 0);
    }

    static {
        descriptor = zf.m_2.e("PlayerErrorCode", Zh.e_2.h);
    }
}
