package app.serialization2;

import offline.OfflineErrorCode;

/**
 * Write-only. The value field goes straight to the encoder with no enclosing structure, and d
 * always throws.
 */
public final class OfflineErrorCodeSerializer implements Xh.c_2 {
    public static final OfflineErrorCodeSerializer INSTANCE = new OfflineErrorCodeSerializer();
    public static final bi.g0_2 descriptor = zf.m_2.e("OfflineErrorCode", Zh.e_2.h);

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        OfflineErrorCode offlineErrorCode = (OfflineErrorCode) value;
        encoder.m(offlineErrorCode.value);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        throw new hg.j("Deserialization of OfflineErrorCode not implemented", 0);
    }
}
