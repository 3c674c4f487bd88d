package app.serialization2;

import errors.ErrorCode2;

/**
 * One-way serializer: encoding writes only ErrorCode2.value through encoder.m, and decoding always
 * throws hg.j.
 */
public final class PlayerWarningCodeSerializer implements Xh.c_2 {
    public static final PlayerWarningCodeSerializer INSTANCE;
    public static final bi.g0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        PlayerWarningCodeSerializer playerWarningCodeSerializer = new PlayerWarningCodeSerializer();
        INSTANCE = playerWarningCodeSerializer;
        descriptor = zf.m_2.e("PlayerWarningCode", Zh.e_2.h);
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        ErrorCode2 self = (ErrorCode2) obj;
        encoder.m(self.value);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        throw new hg.j("Deserialization of PlayerWarningCode not implemented", 0);
    }
}
