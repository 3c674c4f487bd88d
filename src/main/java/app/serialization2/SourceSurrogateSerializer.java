package app.serialization2;

import kotlinx.serialization.UnknownFieldException;
import source.config.SourceConfig;

/**
 * Two elements, id at 0 and config at 1. b, c and d all use the surrogate's child serializer at
 * position 1 for config, so that array and this descriptor must stay aligned.
 */
public final class SourceSurrogateSerializer implements bi.C_2 {
    public static final SourceSurrogateSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    static {
        SourceSurrogateSerializer sourceSurrogateSerializer = new SourceSurrogateSerializer();
        INSTANCE = sourceSurrogateSerializer;
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.SourceSurrogate", sourceSurrogateSerializer, 2);
        pluginGeneratedSerialDescriptor.j("id", false);
        pluginGeneratedSerialDescriptor.j("config", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        SourceSurrogate sourceSurrogate = (SourceSurrogate) value;
        bi.c0_2 serialDescriptor = descriptor;
        di.s_2 compositeEncoder = encoder.a(serialDescriptor);
        compositeEncoder.w(serialDescriptor, 0, sourceSurrogate.id);
        compositeEncoder.s(serialDescriptor, 1, (Xh.c_2) SourceSurrogate.childSerializers[1].getValue(), sourceSurrogate.config);
        compositeEncoder.x(serialDescriptor);
    }

    @Override
    public final Xh.c_2[] c() {
        // Index 0 uses bi.o0.a, matching the plain w call b makes for id.
        return new Xh.c_2[]{bi.o0.a, (Xh.c_2) SourceSurrogate.childSerializers[1].getValue()};
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        hg.h_2[] childSerializers = SourceSurrogate.childSerializers;
        String id = null;
        boolean decoding = true;
        int seenFields = 0;
        Object config = null;
        while (decoding) {
            int index = compositeDecoder.s(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                id = compositeDecoder.v(serialDescriptor, 0);
                seenFields |= 1;
            } else {
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                config = compositeDecoder.t(serialDescriptor, 1, (Xh.c_2) childSerializers[1].getValue(), config);
                seenFields |= 2;
            }
        }
        compositeDecoder.g(serialDescriptor);
        // Presence is not checked here; the mask goes to the constructor with the values. Input
        // with config only, for example, gives mask 2 and a null id.
        return new SourceSurrogate(seenFields, id, (SourceConfig) config);
    }
}
