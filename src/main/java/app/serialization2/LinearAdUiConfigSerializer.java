package app.serialization2;

import ads.model.PlayerWarningHolder;
import helpers.Enums;
import kotlinx.serialization.UnknownFieldException;

/**
 * Writes a PlayerWarningHolder under the LinearAdUiConfig descriptor, with one required element,
 * requestsUi, at index 0.
 */
public final class LinearAdUiConfigSerializer implements Xh.c_2 {
    public static final LinearAdUiConfigSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    static {
        INSTANCE = new LinearAdUiConfigSerializer();
        descriptor = Enums.createDescriptor("com.bitmovin.player.api.advertising.LinearAdUiConfig", null, 1, "requestsUi", false);
    }

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        PlayerWarningHolder playerWarningHolder = (PlayerWarningHolder) value;
        bi.c0_2 serialDescriptor = descriptor;
        di.s_2 compositeEncoder = encoder.a(serialDescriptor);
        compositeEncoder.c(serialDescriptor, 0, playerWarningHolder.requestsUi);
        compositeEncoder.x(serialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        boolean decoding = true;
        boolean requestsUi = false;
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.s(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else {
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                requestsUi = compositeDecoder.o(serialDescriptor, 0);
                seenFields = 1;
            }
        }
        compositeDecoder.g(serialDescriptor);
        // Only bit 1 exists, so seenFields is 0 or 1. A 0 means requestsUi was absent, and the
        // call below gets 0 and 1 before throw null, so the false default is never returned.
        if (1 != seenFields) {
            bi.a0_2.m(seenFields, 1, serialDescriptor);
            throw null;
        }
        return new PlayerWarningHolder(requestsUi);
    }
}
