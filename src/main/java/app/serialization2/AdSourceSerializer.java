package app.serialization2;

import ads.model.AdClient;
import ads.model.AdSource;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for {@link AdSource}. The two timeouts default to 8.0 and are only
 * written when they differ from it or when the encoder asks for defaults.
 */
public final class AdSourceSerializer implements Xh.c_2 {
    public static final AdSourceSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        INSTANCE = new AdSourceSerializer();
        // type is element 0, and tag, vastLoadTimeout and videoLoadTimeout follow as 1 to 3. Only
        // the two timeouts are flagged true.
        bi.c0_2 pluginGeneratedSerialDescriptor = q0.u_2.i("com.bitmovin.player.api.advertising.AdSource", null, 4, "type", false);
        pluginGeneratedSerialDescriptor.j("tag", false);
        pluginGeneratedSerialDescriptor.j("vastLoadTimeout", true);
        pluginGeneratedSerialDescriptor.j("videoLoadTimeout", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        AdSource self = (AdSource) value;

        di.s_2 structureEncoder = encoder.a(descriptor);
        structureEncoder.s(descriptor, 0, (Xh.c_2) AdClient.Companion.serializer(), self.type);
        structureEncoder.w(descriptor, 1, self.tag);

        // With a value of exactly 8.0 and z false, the element is left out, and d restores 8.0
        // when bit 4 is missing.
        if (structureEncoder.z(descriptor) || Double.compare(self.vastLoadTimeout, 8.0) != 0) {
            structureEncoder.g(descriptor, 2, self.vastLoadTimeout);
        }
        if (structureEncoder.z(descriptor) || Double.compare(self.videoLoadTimeout, 8.0) != 0) {
            structureEncoder.g(descriptor, 3, self.videoLoadTimeout);
        }
        structureEncoder.x(descriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        boolean decoding = true;
        AdClient client = null;
        String content = null;
        int offset = 0;
        double vastLoadTimeout = 0.0;
        double videoLoadTimeout = 0.0;

        bi.c0_2 desc = descriptor;
        ai.a cDec = decoder.r(desc);
        while (decoding) {
            int idx = cDec.s(desc);
            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                client = (AdClient) cDec.t(desc, 0, (Xh.c_2) AdClient.Companion.serializer(), client);
                // Bits: type 1, tag 2, vastLoadTimeout 4, videoLoadTimeout 8. Reading only type
                // and tag gives 3, so both timeouts fall back to 8.0.
                offset |= 1;
            } else if (idx == 1) {
                content = cDec.v(desc, 1);
                offset |= 2;
            } else if (idx == 2) {
                vastLoadTimeout = cDec.l(desc, 2);
                offset |= 4;
            } else if (idx == 3) {
                videoLoadTimeout = cDec.l(desc, 3);
                offset |= 8;
            } else {
                throw new UnknownFieldException(idx);
            }
        }

        cDec.g(desc);
        // type and tag are required
        if (3 != (offset & 3)) {
            // The throw runs only if this call returns, so no AdSource is built without type and
            // tag.
            bi.a0_2.m(offset, 3, desc);
            throw null;
        }
        // The 0.0 start values never reach the constructor. An unread timeout is reset to 8.0, the
        // same value b leaves out.
        if ((offset & 4) == 0) {
            vastLoadTimeout = 8.0d;
        }
        double defaultValue_1 = vastLoadTimeout;
        if ((offset & 8) == 0) {
            videoLoadTimeout = 8.0d;
        }
        double defaultValue_2 = videoLoadTimeout;
        return new AdSource(client, content, defaultValue_1, defaultValue_2);
    }
}
