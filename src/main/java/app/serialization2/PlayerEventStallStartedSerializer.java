package app.serialization2;

import app.playback.events.StallStarted;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for an event with no fields. It writes an empty structure and reads one back as a new
 * StallStarted.
 */
public final class PlayerEventStallStartedSerializer implements Xh.c_2 {
    public static final PlayerEventStallStartedSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        PlayerEventStallStartedSerializer playerEventStallStartedSerializer = new PlayerEventStallStartedSerializer();
        INSTANCE = playerEventStallStartedSerializer;
        descriptor = new bi.c0_2("com.bitmovin.player.api.event.PlayerEvent.StallStarted", null, 0);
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
        // The structure is ended only after the check above, so any element throws before g is
        // reached.
        cDec.g(desc);
        return new StallStarted();
    }
}
