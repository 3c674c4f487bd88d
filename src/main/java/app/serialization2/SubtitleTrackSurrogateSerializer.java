package app.serialization2;

import java.util.List;
import kotlinx.serialization.UnknownFieldException;

/**
 * Maps SubtitleTrackSurrogate to eight named elements and back. Element indices 0 to 7 are shared
 * by the descriptor, b, c and d, so all four must change together.
 */
public final class SubtitleTrackSurrogateSerializer implements bi.C_2 {
    public static final SubtitleTrackSurrogateSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    static {
        SubtitleTrackSurrogateSerializer subtitleTrackSurrogateSerializer = new SubtitleTrackSurrogateSerializer();
        INSTANCE = subtitleTrackSurrogateSerializer;
        // The count of 8 matches the eight names registered below.
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.SubtitleTrackSurrogate", subtitleTrackSurrogateSerializer, 8);
        // Registration order sets each name's index, from lang at 0 to roles at 7, and b and d
        // rely on those indices.
        pluginGeneratedSerialDescriptor.j("lang", false);
        pluginGeneratedSerialDescriptor.j("mimeType", false);
        pluginGeneratedSerialDescriptor.j("isForced", false);
        pluginGeneratedSerialDescriptor.j("url", false);
        pluginGeneratedSerialDescriptor.j("label", false);
        pluginGeneratedSerialDescriptor.j("id", false);
        pluginGeneratedSerialDescriptor.j("default", false);
        pluginGeneratedSerialDescriptor.j("roles", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        SubtitleTrackSurrogate subtitleTrackSurrogate = (SubtitleTrackSurrogate) value;
        bi.c0_2 serialDescriptor = descriptor;
        di.s_2 compositeEncoder = encoder.a(serialDescriptor);
        bi.o0 stringSerializer = bi.o0.a;
        compositeEncoder.r(serialDescriptor, 0, stringSerializer, subtitleTrackSurrogate.lang);
        compositeEncoder.r(serialDescriptor, 1, stringSerializer, subtitleTrackSurrogate.mimeType);
        compositeEncoder.c(serialDescriptor, 2, subtitleTrackSurrogate.isForced);
        compositeEncoder.r(serialDescriptor, 3, stringSerializer, subtitleTrackSurrogate.url);
        compositeEncoder.r(serialDescriptor, 4, stringSerializer, subtitleTrackSurrogate.label);
        compositeEncoder.w(serialDescriptor, 5, subtitleTrackSurrogate.id);
        compositeEncoder.c(serialDescriptor, 6, subtitleTrackSurrogate.isDefault);
        compositeEncoder.s(serialDescriptor, 7, (Xh.c_2) SubtitleTrackSurrogate.childSerializers[7].getValue(), subtitleTrackSurrogate.roles);
        compositeEncoder.x(serialDescriptor);
    }

    @Override
    public final Xh.c_2[] c() {
        // Position i here answers element i. Entries 0, 1, 3 and 4 are wrapped and entry 5 is not,
        // which matches how b writes lang, mimeType, url and label differently from id.
        return new Xh.c_2[]{Ie.a.E(bi.o0.a), Ie.a.E(bi.o0.a), bi.g_2.a, Ie.a.E(bi.o0.a), Ie.a.E(bi.o0.a), bi.o0.a, bi.g_2.a, (Xh.c_2) SubtitleTrackSurrogate.childSerializers[7].getValue()};
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        hg.h_2[] childSerializers = SubtitleTrackSurrogate.childSerializers;
        String lang = null;
        String mimeType = null;
        String url = null;
        String label = null;
        String id = null;
        List roles = null;
        // bit mask of the elements read so far
        int seenFields = 0;
        boolean isForced = false;
        boolean isDefault = false;
        boolean decoding = true;
        while (decoding) {
            int index = compositeDecoder.s(serialDescriptor);
            switch (index) {
                // Elements may arrive in any order. A repeated element is read again with the
                // earlier value passed back in.
                case -1:
                    decoding = false;
                    break;
                case 0:
                    lang = (String) compositeDecoder.A(serialDescriptor, 0, bi.o0.a, lang);
                    seenFields |= 1;
                    break;
                case 1:
                    mimeType = (String) compositeDecoder.A(serialDescriptor, 1, bi.o0.a, mimeType);
                    seenFields |= 2;
                    break;
                case 2:
                    isForced = compositeDecoder.o(serialDescriptor, 2);
                    seenFields |= 4;
                    break;
                case 3:
                    url = (String) compositeDecoder.A(serialDescriptor, 3, bi.o0.a, url);
                    seenFields |= 8;
                    break;
                case 4:
                    label = (String) compositeDecoder.A(serialDescriptor, 4, bi.o0.a, label);
                    seenFields |= 16;
                    break;
                case 5:
                    id = compositeDecoder.v(serialDescriptor, 5);
                    seenFields |= 32;
                    break;
                case 6:
                    isDefault = compositeDecoder.o(serialDescriptor, 6);
                    seenFields |= 64;
                    break;
                case 7:
                    roles = (List) compositeDecoder.t(serialDescriptor, 7, (Xh.c_2) childSerializers[7].getValue(), roles);
                    seenFields |= 128;
                    break;
                default:
                    // Indices outside 0 to 7 are rejected instead of skipped.
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.g(serialDescriptor);
        // No presence check happens here: the mask goes to the constructor with the values, and
        // elements never read stay null or false. Input holding only lang and id, for example,
        // gives 1 | 32 = 33.
        return new SubtitleTrackSurrogate(seenFields, lang, mimeType, isForced, url, label, id, isDefault, roles);
    }
}
