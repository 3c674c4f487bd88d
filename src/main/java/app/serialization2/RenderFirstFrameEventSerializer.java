package app.serialization2;

import app.playback.events.RenderFirstFrameEvent;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer with no elements. The event is identified only by its serial name.
 */
public final class RenderFirstFrameEventSerializer implements Xh.c_2 {
    public static final RenderFirstFrameEventSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        RenderFirstFrameEventSerializer renderFirstFrameEventSerializer = new RenderFirstFrameEventSerializer();
        INSTANCE = renderFirstFrameEventSerializer;
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.RenderFirstFrame", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        // The value is never read, so every RenderFirstFrameEvent encodes identically.
        bi.c0_2 desc = descriptor;
        di.s_2 output = encoder.a(desc);
        output.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a beginStructure = decoder.r(serialDescriptor);
        // Input must close immediately. Any element index throws UnknownFieldException.
        int index = beginStructure.s(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.g(serialDescriptor);
        return new RenderFirstFrameEvent();
    }
}
