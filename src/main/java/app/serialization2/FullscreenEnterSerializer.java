package app.serialization2;

import app.playback.events.FullscreenEnter;
import kotlinx.serialization.UnknownFieldException;

/**
 * FullscreenEnter carries no data. b writes an empty structure, and d fails with
 * UnknownFieldException on any element.
 */
public final class FullscreenEnterSerializer implements Xh.c_2 {
    public static final FullscreenEnterSerializer INSTANCE = new FullscreenEnterSerializer();
    public static final bi.c0_2 descriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnter", null, 0);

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
        // One read is enough: only -1, meaning no elements, lets decoding finish.
        int index = compositeDecoder.s(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        compositeDecoder.g(serialDescriptor);
        return new FullscreenEnter();
    }
}
