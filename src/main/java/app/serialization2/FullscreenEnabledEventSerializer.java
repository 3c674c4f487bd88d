package app.serialization2;

import app.playback.events.FullscreenEnabledEvent;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for an event with no elements. The descriptor has size 0, so nothing about the value
 * reaches the output.
 */
public final class FullscreenEnabledEventSerializer implements Xh.c_2 {
    public static final FullscreenEnabledEventSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        FullscreenEnabledEventSerializer fullscreenEnabledEventSerializer = new FullscreenEnabledEventSerializer();
        INSTANCE = fullscreenEnabledEventSerializer;
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.FullscreenEnabled", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        // The passed value is ignored, and every instance encodes as the same empty structure.
        bi.c0_2 desc = descriptor;
        di.s_2 output = encoder.a(desc);
        output.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a beginStructure = decoder.r(serialDescriptor);
        // Input must end the structure at once. Any element index throws UnknownFieldException.
        int index = beginStructure.s(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.g(serialDescriptor);
        return new FullscreenEnabledEvent();
    }
}
