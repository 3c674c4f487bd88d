package app.ads.interstitial;

import Xh.c_2;

import Zh.g_2;

import ai.a;
import ai.b_2;

import bi.C_2;
import bi.c0_2;
import bi.o0;
import bi.u_2;

import json.decoding.s_2;

import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for the asset surrogate: URI as a string at index 0 and DURATION as a double at index
 * 1.
 */
public final class InterstitialAssetSerializer implements C_2 {

    public static final InterstitialAssetSerializer INSTANCE = new InterstitialAssetSerializer();
    public static final c0_2 descriptor;

    static {
        c0_2 pluginGeneratedSerialDescriptor = new c0_2("com.bitmovin.player.advertising.interstitials.model.InterstitialAssetSerializer.InterstitialAssetSurrogate", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.j("URI", false);
        pluginGeneratedSerialDescriptor.j("DURATION", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(s_2 encoder, Object value) {
        InterstitialAssetSurrogate interstitialAssetSurrogate = (InterstitialAssetSurrogate) value;
        interstitialAssetSurrogate.getClass();
        s_2 composite = encoder.a(descriptor);
        // Indices 0 and 1 must agree with the descriptor's element order and with c().
        composite.w(descriptor, 0, interstitialAssetSurrogate.uri);
        composite.g(descriptor, 1, interstitialAssetSurrogate.duration);
        composite.x(descriptor);
    }

    @Override
    public final c_2[] c() {
        // Child serializers listed in element order: o0.a for index 0 and u_2.a for index 1.
        return new c_2[]{o0.a, u_2.a};
    }

    @Override
    public final Object d(b_2 decoder) {
        c0_2 pluginGeneratedSerialDescriptor = descriptor;
        a compositeDecoder = decoder.r(pluginGeneratedSerialDescriptor);
        String uri = null;
        int seenFields = 0;
        boolean reading = true;
        // Values kept when an element is absent: uri stays null and duration stays 0.0.
        double duration = 0.0;
        while (reading) {
            // -1 ends the object; any index above 1 throws UnknownFieldException.
            int index = compositeDecoder.s(pluginGeneratedSerialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    duration = compositeDecoder.l(pluginGeneratedSerialDescriptor, 1);
                    // Bit 2 records DURATION and bit 1 records URI. With both present seenFields
                    // is 3; with only URI it is 1.
                    seenFields |= 2;
                } else {
                    uri = compositeDecoder.v(pluginGeneratedSerialDescriptor, 0);
                    seenFields |= 1;
                }
            } else {
                reading = false;
            }
        }
        compositeDecoder.g(pluginGeneratedSerialDescriptor);
        // The surrogate takes duration, the mask and uri in that argument order.
        return new InterstitialAssetSurrogate(duration, seenFields, uri);
    }
}
