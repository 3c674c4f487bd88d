package app.serialization2;

import app.drm2.DrmData;
import app.drm2.DrmType;
import helpers.Enums;
import kotlinx.serialization.UnknownFieldException;

/**
 * Two required elements: data at index 0, a byte array, and type at index 1, a DrmType listed
 * under its own name string.
 */
public final class DrmDataSerializer implements Xh.c_2 {
    public static final DrmDataSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    static {
        INSTANCE = new DrmDataSerializer();
        bi.c0_2 pluginGeneratedSerialDescriptor = Enums.createDescriptor("com.bitmovin.player.api.drm.DrmData", null, 2, "data", false);
        pluginGeneratedSerialDescriptor.j("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        DrmData drmData = (DrmData) value;
        bi.c0_2 serialDescriptor = descriptor;
        di.s_2 compositeEncoder = encoder.a(serialDescriptor);
        compositeEncoder.s(serialDescriptor, 0, bi.i_2.c, drmData.data);
        compositeEncoder.s(serialDescriptor, 1, bi.a0_2.f("com.bitmovin.player.api.drm.DrmData.Type", DrmType.values()), drmData.type);
        compositeEncoder.x(serialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        byte[] data = null;
        DrmType drmType = null;
        boolean decoding = true;
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.s(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                data = (byte[]) compositeDecoder.t(serialDescriptor, 0, bi.i_2.c, data);
                seenFields |= 1;
            } else {
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                drmType = (DrmType) compositeDecoder.t(serialDescriptor, 1, bi.a0_2.f("com.bitmovin.player.api.drm.DrmData.Type", DrmType.values()), drmType);
                seenFields |= 2;
            }
        }
        compositeDecoder.g(serialDescriptor);
        // Both elements must appear. With data alone the mask is 1, so 1 & 3 is not 3, and the
        // call below receives 1 and 3 before throw null. This method never builds a DrmData with a
        // field missing.
        if (3 != (seenFields & 3)) {
            bi.a0_2.m(seenFields, 3, serialDescriptor);
            throw null;
        }
        return new DrmData(data, drmType);
    }
}
