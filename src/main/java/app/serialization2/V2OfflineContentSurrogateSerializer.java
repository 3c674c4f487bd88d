package app.serialization2;

import kotlinx.serialization.UnknownFieldException;
import source.config.SourceConfig;

/**
 * Three elements, named a, b and c as registered below. Index 0 goes through the surrogate's first
 * child serializer, and 1 and 2 are written with w. Renaming the registered names changes the
 * encoded keys.
 */
public final class V2OfflineContentSurrogateSerializer implements bi.C_2 {
    public static final V2OfflineContentSurrogateSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    static {
        V2OfflineContentSurrogateSerializer v2OfflineContentSurrogateSerializer = new V2OfflineContentSurrogateSerializer();
        INSTANCE = v2OfflineContentSurrogateSerializer;
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.V2OfflineContentSurrogate", v2OfflineContentSurrogateSerializer, 3);
        pluginGeneratedSerialDescriptor.j("a", false);
        pluginGeneratedSerialDescriptor.j("b", false);
        pluginGeneratedSerialDescriptor.j("c", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        V2OfflineContentSurrogate v2OfflineContentSurrogate = (V2OfflineContentSurrogate) value;
        bi.c0_2 serialDescriptor = descriptor;
        di.s_2 compositeEncoder = encoder.a(serialDescriptor);
        compositeEncoder.s(serialDescriptor, 0, (Xh.c_2) V2OfflineContentSurrogate.childSerializers[0].getValue(), v2OfflineContentSurrogate.a);
        compositeEncoder.w(serialDescriptor, 1, v2OfflineContentSurrogate.b);
        compositeEncoder.w(serialDescriptor, 2, v2OfflineContentSurrogate.c);
        compositeEncoder.x(serialDescriptor);
    }

    @Override
    public final Xh.c_2[] c() {
        // Positions mirror element indices. Entry 0 reuses childSerializers[0] as b and d do, and
        // entries 1 and 2 use bi.o0.a.
        return new Xh.c_2[]{(Xh.c_2) V2OfflineContentSurrogate.childSerializers[0].getValue(), bi.o0.a, bi.o0.a};
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        // Holds the bit for the current index before it is merged into seenFields. Index 2 merges
        // 4 directly instead.
        int mask;
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        hg.h_2[] childSerializers = V2OfflineContentSurrogate.childSerializers;
        Object sourceConfig = null;
        boolean decoding = true;
        int seenFields = 0;
        String str = null;
        String str2 = null;
        while (decoding) {
            int index = compositeDecoder.s(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                sourceConfig = compositeDecoder.t(serialDescriptor, 0, (Xh.c_2) childSerializers[0].getValue(), sourceConfig);
                mask = 1;
                seenFields |= mask;
            } else if (index == 1) {
                str = compositeDecoder.v(serialDescriptor, 1);
                mask = 2;
                seenFields |= mask;
            } else {
                if (index != 2) {
                    throw new UnknownFieldException(index);
                }
                str2 = compositeDecoder.v(serialDescriptor, 2);
                seenFields |= 4;
            }
        }
        compositeDecoder.g(serialDescriptor);
        // No presence check is done here; the mask goes to the constructor. Decoding only b and c,
        // for example, gives 2 | 4 = 6, with sourceConfig still null.
        return new V2OfflineContentSurrogate(seenFields, (SourceConfig) sourceConfig, str, str2);
    }
}
