package app.serialization2;

import app.playback.events.InactiveEvent;
import kotlinx.serialization.UnknownFieldException;

/**
 * Element-free serializer. Only the serial name ties the output to this event type.
 */
public final class InactiveEventSerializer implements Xh.c_2 {
    public static final InactiveEventSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        InactiveEventSerializer inactiveEventSerializer = new InactiveEventSerializer();
        INSTANCE = inactiveEventSerializer;
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.Inactive", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        // The value is never read, so every InactiveEvent encodes the same.
        bi.c0_2 desc = descriptor;
        di.s_2 output = encoder.a(desc);
        output.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a beginStructure = decoder.r(serialDescriptor);
        // Any element in the input throws UnknownFieldException. Only an empty structure decodes.
        int index = beginStructure.s(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.g(serialDescriptor);
        return new InactiveEvent();
    }
}
