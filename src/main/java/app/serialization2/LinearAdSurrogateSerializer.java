package app.serialization2;

import ads.model.AdTagUrlHolder;
import ads.model.PlayerWarningHolder;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for LinearAdSurrogate under the serial name registered below. Element indices 0 to 9
 * follow the order the names are added, and encoding, decoding and c() must all keep that order.
 */
public final class LinearAdSurrogateSerializer implements bi.C_2 {
    public static final LinearAdSurrogateSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        LinearAdSurrogateSerializer linearAdSurrogateSerializer = new LinearAdSurrogateSerializer();
        INSTANCE = linearAdSurrogateSerializer;
        // Ten elements. Each j(..., false) marks its element as required, the same flag the other
        // descriptors here use for required elements.
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.LinearAdSurrogate", linearAdSurrogateSerializer, 10);
        pluginGeneratedSerialDescriptor.j("width", false);
        pluginGeneratedSerialDescriptor.j("height", false);
        pluginGeneratedSerialDescriptor.j("isLinear", false);
        pluginGeneratedSerialDescriptor.j("id", false);
        pluginGeneratedSerialDescriptor.j("mediaFileUrl", false);
        pluginGeneratedSerialDescriptor.j("clickThroughUrl", false);
        pluginGeneratedSerialDescriptor.j("data", false);
        pluginGeneratedSerialDescriptor.j("duration", false);
        pluginGeneratedSerialDescriptor.j("skippableAfter", false);
        pluginGeneratedSerialDescriptor.j("uiConfig", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        // Elements are written in index order. Indices 6 and 9 take their serializers from
        // LinearAdSurrogate.childSerializers, the same slots that decoding and c() read.
        LinearAdSurrogate self = (LinearAdSurrogate) obj;
        bi.c0_2 desc = descriptor;
        di.s_2 output = encoder.a(desc);
        output.n(0, self.width, desc);
        output.n(1, self.height, desc);
        output.c(desc, 2, self.isLinear);
        bi.o0 stringSerializer = bi.o0.a;
        output.r(desc, 3, stringSerializer, self.id);
        output.r(desc, 4, stringSerializer, self.mediaFileUrl);
        output.r(desc, 5, stringSerializer, self.clickThroughUrl);
        hg.h_2[] lazySerializers = LinearAdSurrogate.childSerializers;
        output.r(desc, 6, (Xh.c_2) lazySerializers[6].getValue(), self.data);
        // duration is a primitive double written with g. skippableAfter at index 8 is a boxed
        // Double written through r with bi.u_2.a.
        output.g(desc, 7, self.duration);
        bi.u_2 doubleSerializer = bi.u_2.a;
        output.r(desc, 8, doubleSerializer, self.skippableAfter);
        output.r(desc, 9, (Xh.c_2) lazySerializers[9].getValue(), self.uiConfig);
        output.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a beginStructure = decoder.r(serialDescriptor);
        hg.h_2[] lazySerializers = LinearAdSurrogate.childSerializers;
        boolean isLinear = false;
        String id = null;
        String mediaFileUrl = null;
        String clickThroughUrl = null;
        AdTagUrlHolder data = null;
        PlayerWarningHolder uiConfig = null;
        // Bit i is set when element i is read, so all ten elements present gives 1023. The mask is
        // not checked here and is passed as is to the LinearAdSurrogate constructor.
        int mask = 0;
        Double skippableAfter = null;
        boolean reading = true;
        int width = 0;
        double duration = 0.0d;
        int height = 0;
        while (reading) {
            int index = beginStructure.s(serialDescriptor);
            switch (index) {
                // -1 ends the structure, and any index outside 0 to 9 throws
                // UnknownFieldException.
                case -1:
                    reading = false;
                    continue;
                case 0:
                    width = beginStructure.f(serialDescriptor, 0);
                    mask = 1 | mask;
                    continue;
                case 1:
                    height = beginStructure.f(serialDescriptor, 1);
                    mask = 2 | mask;
                    continue;
                case 2:
                    isLinear = beginStructure.o(serialDescriptor, 2);
                    mask = 4 | mask;
                    continue;
                case 3:
                    id = (String) beginStructure.A(serialDescriptor, 3, bi.o0.a, id);
                    mask = 8 | mask;
                    continue;
                case 4:
                    mediaFileUrl = (String) beginStructure.A(serialDescriptor, 4, bi.o0.a, mediaFileUrl);
                    mask |= 16;
                    continue;
                case 5:
                    clickThroughUrl = (String) beginStructure.A(serialDescriptor, 5, bi.o0.a, clickThroughUrl);
                    mask |= 32;
                    continue;
                case 6:
                    data = (AdTagUrlHolder) beginStructure.A(serialDescriptor, 6, (Xh.c_2) lazySerializers[6].getValue(), data);
                    mask |= 64;
                    continue;
                case 7:
                    duration = beginStructure.l(serialDescriptor, 7);
                    mask |= 128;
                    continue;
                case 8:
                    skippableAfter = (Double) beginStructure.A(serialDescriptor, 8, bi.u_2.a, skippableAfter);
                    mask |= 256;
                    continue;
                case 9:
                    uiConfig = (PlayerWarningHolder) beginStructure.A(serialDescriptor, 9, (Xh.c_2) lazySerializers[9].getValue(), uiConfig);
                    mask |= 512;
                    continue;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        // This closes the structure opened by decoder.r above, before the object is built.
        beginStructure.g(serialDescriptor);
        return new LinearAdSurrogate(mask, width, height, isLinear, id, mediaFileUrl, clickThroughUrl, data, duration, skippableAfter, uiConfig);
    }

    @Override
    public final Xh.c_2[] c() {
        hg.h_2[] lazySerializers = LinearAdSurrogate.childSerializers;
        bi.o0 stringSerializer = bi.o0.a;
        Xh.c_2 idSerializer = Ie.a.E(stringSerializer);
        Xh.c_2 mediaFileUrlSerializer = Ie.a.E(stringSerializer);
        Xh.c_2 clickThroughUrlSerializer = Ie.a.E(stringSerializer);
        Xh.c_2 dataSerializer = Ie.a.E((Xh.c_2) lazySerializers[6].getValue());
        bi.u_2 doubleSerializer = bi.u_2.a;
        Xh.c_2 skippableAfterSerializer = Ie.a.E(doubleSerializer);
        Xh.c_2 uiConfigSerializer = Ie.a.E((Xh.c_2) lazySerializers[9].getValue());
        // The order must match the descriptor: J_2 twice for width and height, g_2 for isLinear,
        // plain bi.u_2.a for duration, and Ie.a.E-wrapped serializers for elements 3 to 6, 8 and
        // 9.
        return new Xh.c_2[]{bi.J_2.a, bi.J_2.a, bi.g_2.a, idSerializer, mediaFileUrlSerializer, clickThroughUrlSerializer, dataSerializer, doubleSerializer, skippableAfterSerializer, uiConfigSerializer};
    }
}
