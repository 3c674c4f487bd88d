package app.serialization2;

import kotlinx.serialization.UnknownFieldException;

public final class ThumbnailTrackSurrogateSerializer implements bi.C_2 {
    public static final ThumbnailTrackSurrogateSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        ThumbnailTrackSurrogateSerializer thumbnailTrackSurrogateSerializer = new ThumbnailTrackSurrogateSerializer();
        INSTANCE = thumbnailTrackSurrogateSerializer;
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.ThumbnailTrackSurrogate", thumbnailTrackSurrogateSerializer, 3);
        pluginGeneratedSerialDescriptor.j("url", false);
        // Only url is flagged false. b skips id and default when they are null, and d leaves them
        // null when they are absent.
        pluginGeneratedSerialDescriptor.j("id", true);
        pluginGeneratedSerialDescriptor.j("default", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Xh.c_2[] c() {
        bi.o0 stringSerializer = bi.o0.a;
        // Entries follow element order. All three go through Ie.a.E, and all three are written and
        // read with the serializer passed in.
        return new Xh.c_2[]{Ie.a.E(stringSerializer), Ie.a.E(stringSerializer), Ie.a.E(bi.g_2.a)};
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        ThumbnailTrackSurrogate self = (ThumbnailTrackSurrogate) value;
        bi.c0_2 desc = ThumbnailTrackSurrogateSerializer.descriptor;
        di.s_2 structureEncoder = encoder.a(desc);
        bi.o0 stringSerializer = bi.o0.a;

        // url is always written, even when null, unlike the two elements below.
        structureEncoder.r(desc, 0, stringSerializer, self.url);
        // The optional elements are only written when present
        String id = self.id;
        if (id != null) {
            structureEncoder.r(desc, 1, stringSerializer, id);
        }
        Boolean isDefault = self.isDefault;
        if (isDefault != null) {
            structureEncoder.r(desc, 2, bi.g_2.a, isDefault);
        }

        structureEncoder.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 desc = descriptor;
        ai.a cDec = decoder.r(desc);
        String url = null;
        boolean decoding = true;
        int same = 0;
        String content = null;
        Boolean isDefault = null;
        while (decoding) {
            int idx = cDec.s(desc);
            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                url = (String) cDec.A(desc, 0, bi.o0.a, url);
                // Bits: url 1, id 2, default 4. A track with only url read gives a mask of 1.
                same |= 1;
            } else if (idx == 1) {
                content = (String) cDec.A(desc, 1, bi.o0.a, content);
                same |= 2;
            } else if (idx == 2) {
                isDefault = (Boolean) cDec.A(desc, 2, bi.g_2.a, isDefault);
                same |= 4;
            } else {
                throw new UnknownFieldException(idx);
            }
        }

        cDec.g(desc);
        // The mask is passed first, ahead of url. Nothing here checks that url was read.
        return new ThumbnailTrackSurrogate(same, url, content, isDefault);
    }
}
