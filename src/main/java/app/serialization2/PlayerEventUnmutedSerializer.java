package app.serialization2;

import app.playback.events.Unmuted;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for an event with no fields. It writes an empty structure and reads one back as a new
 * Unmuted.
 */
public final class PlayerEventUnmutedSerializer implements Xh.c_2 {
    public static final PlayerEventUnmutedSerializer INSTANCE = new PlayerEventUnmutedSerializer();
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.Unmuted", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        bi.c0_2 desc = descriptor;

        di.s_2 structureEncoder = encoder.a(desc);

        structureEncoder.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 desc = descriptor;
        ai.a cDec = decoder.r(desc);
        int idx = cDec.s(desc);

        // The event has no elements, so any index is unknown
        if (idx != -1) {
            throw new UnknownFieldException(idx);
        }
        // The structure is ended only after the check above, so any element throws first.
        cDec.g(desc);
        return new Unmuted();
    }
}
