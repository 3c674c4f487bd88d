package app.serialization2;

import app.playback.events.MutedEvent;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer with an empty descriptor. A MutedEvent carries nothing beyond its serial name.
 */
public final class MutedEventSerializer implements Xh.c_2 {
    public static final MutedEventSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        MutedEventSerializer mutedEventSerializer = new MutedEventSerializer();
        INSTANCE = mutedEventSerializer;
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.Muted", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        // The passed value is ignored, and the output is always an empty structure.
        bi.c0_2 desc = descriptor;
        di.s_2 output = encoder.a(desc);
        output.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a beginStructure = decoder.r(serialDescriptor);
        // Any element index in the input throws UnknownFieldException. Only an empty structure
        // decodes.
        int index = beginStructure.s(serialDescriptor);
        if (index != -1) {
            throw new UnknownFieldException(index);
        }
        beginStructure.g(serialDescriptor);
        return new MutedEvent();
    }
}
