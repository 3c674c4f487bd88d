package app.serialization2;

import app.playback.events.Ready;
import kotlinx.serialization.UnknownFieldException;

/**
 * Ready has no elements. b writes an empty structure, and d accepts only one that closes at once.
 */
public final class ReadySerializer implements Xh.c_2 {
    public static final ReadySerializer INSTANCE = new ReadySerializer();
    public static final bi.c0_2 descriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.Ready", null, 0);

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        bi.c0_2 serialDescriptor = descriptor;
        encoder.a(serialDescriptor).x(serialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        // A single read is enough because the first index must already be -1. Any element at all
        // is rejected with UnknownFieldException.
        int index = compositeDecoder.s(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        compositeDecoder.g(serialDescriptor);
        return new Ready();
    }
}
