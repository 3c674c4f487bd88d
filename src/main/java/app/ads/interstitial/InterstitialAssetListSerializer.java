package app.ads.interstitial;

import Xh.c_2;

import Zh.g_2;

import ai.a;
import ai.b_2;

import bi.C_2;
import bi.c0_2;

import json.decoding.s_2;

import hg.h_2;

import java.util.List;

import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for the asset-list surrogate, which has a single element, ASSETS, at index 0.
 */
public final class InterstitialAssetListSerializer implements C_2 {

    public static final InterstitialAssetListSerializer INSTANCE = new InterstitialAssetListSerializer();
    public static final c0_2 descriptor;

    static {
        c0_2 pluginGeneratedSerialDescriptor = new c0_2("com.bitmovin.player.advertising.interstitials.model.InterstitialAssetListSerializer.InterstitialAssetListSurrogate", INSTANCE, 1);
        // false marks ASSETS as not optional. Indices follow declaration order, so ASSETS is
        // element 0.
        pluginGeneratedSerialDescriptor.j("ASSETS", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(s_2 encoder, Object value) {
        InterstitialAssetListSurrogate interstitialAssetListSurrogate = (InterstitialAssetListSurrogate) value;
        interstitialAssetListSurrogate.getClass();
        s_2 composite = encoder.a(descriptor);
        // Element index 0 and the serializer from childSerializers[0] must match those used in
        // d().
        composite.s(descriptor, 0, (c_2) InterstitialAssetListSurrogate.childSerializers[0].getValue(), interstitialAssetListSurrogate.assets);
        composite.x(descriptor);
    }

    @Override
    public final c_2[] c() {
        return new c_2[]{(c_2) InterstitialAssetListSurrogate.childSerializers[0].getValue()};
    }

    @Override
    public final Object d(b_2 decoder) {
        c0_2 pluginGeneratedSerialDescriptor = descriptor;
        a compositeDecoder = decoder.r(pluginGeneratedSerialDescriptor);
        h_2[] serializers = InterstitialAssetListSurrogate.childSerializers;
        List list = null;
        int reading = 1;
        int seenFields = 0;
        while (reading != 0) {
            // -1 signals the end of the object; any index other than 0 is an element this
            // descriptor does not declare.
            int index = compositeDecoder.s(pluginGeneratedSerialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                // list stays null if ASSETS never appears in the input.
                list = (List) compositeDecoder.t(pluginGeneratedSerialDescriptor, 0, (c_2) serializers[0].getValue(), list);
                seenFields = 1;
            } else {
                reading = 0;
            }
        }
        compositeDecoder.g(pluginGeneratedSerialDescriptor);
        // seenFields is a bitmask of decoded elements, 1 if ASSETS was read and 0 otherwise; the
        // surrogate receives it along with the possibly null list.
        return new InterstitialAssetListSurrogate(seenFields, list);
    }
}
