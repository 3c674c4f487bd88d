package app.serialization2;

import ads.model.AdClient;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for SingleSourceAdItemSurrogate with client, offset and tag as elements 0 to 2, all
 * flagged false.
 */
public final class SingleSourceAdItemSurrogateSerializer implements bi.C_2 {
    public static final SingleSourceAdItemSurrogateSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        SingleSourceAdItemSurrogateSerializer singleSourceAdItemSurrogateSerializer = new SingleSourceAdItemSurrogateSerializer();
        INSTANCE = singleSourceAdItemSurrogateSerializer;
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.SingleSourceAdItemSurrogate", singleSourceAdItemSurrogateSerializer, 3);
        pluginGeneratedSerialDescriptor.j("client", false);
        pluginGeneratedSerialDescriptor.j("offset", false);
        pluginGeneratedSerialDescriptor.j("tag", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Xh.c_2[] c() {
        // Element 0 takes its serializer from childSerializers entry 0. c, b and d must all use
        // that same entry.
        hg.h_2[] lazyArr = SingleSourceAdItemSurrogate.childSerializers;
        bi.o0 stringSerializer = bi.o0.a;
        return new Xh.c_2[]{(Xh.c_2) lazyArr[0].getValue(), stringSerializer, stringSerializer};
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        SingleSourceAdItemSurrogate self = (SingleSourceAdItemSurrogate) value;
        bi.c0_2 desc = SingleSourceAdItemSurrogateSerializer.descriptor;

        di.s_2 structureEncoder = encoder.a(desc);
        // client goes first through the child serializer, then offset and tag, both as strings.
        structureEncoder.s(desc, 0, (Xh.c_2) SingleSourceAdItemSurrogate.childSerializers[0].getValue(), self.client);
        structureEncoder.w(desc, 1, self.offset);
        structureEncoder.w(desc, 2, self.tag);
        structureEncoder.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 desc = descriptor;
        ai.a cDec = decoder.r(desc);
        hg.h_2[] childSerializers = SingleSourceAdItemSurrogate.childSerializers;
        boolean decoding = true;
        int mask = 0;
        String offset = null;
        AdClient client = null;
        String tag = null;

        while (decoding) {
            int idx = cDec.s(desc);
            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                client = (AdClient) cDec.t(desc, 0, (Xh.c_2) childSerializers[0].getValue(), client);
                // Bits: client 1, offset 2, tag 4. Reading all three gives 7.
                mask |= 1;
            } else if (idx == 1) {
                offset = cDec.v(desc, 1);
                mask |= 2;
            } else if (idx == 2) {
                tag = cDec.v(desc, 2);
                mask |= 4;
            } else {
                throw new UnknownFieldException(idx);
            }
        }
        cDec.g(desc);
        // The mask is passed first. Nothing here checks that the three elements were read.
        return new SingleSourceAdItemSurrogate(mask, client, offset, tag);
    }
}
