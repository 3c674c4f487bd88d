package app.serialization2;

import app.playback.events.SetSpeedAction;
import kotlinx.serialization.UnknownFieldException;

/**
 * Despite the class name and the "PlayerEvent.Paused" descriptor, this encodes SetSpeedAction and
 * writes its timeShift as the "time" element.
 */
public final class PlayerEventPausedSerializer implements Xh.c_2 {
    public static final PlayerEventPausedSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        INSTANCE = new PlayerEventPausedSerializer();
        bi.c0_2 pluginGeneratedSerialDescriptor = q0.u_2.i("com.bitmovin.player.api.event.PlayerEvent.Paused", null, 1, "time", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        SetSpeedAction self = (SetSpeedAction) value;
        bi.c0_2 desc = descriptor;

        di.s_2 structureEncoder = encoder.a(desc);
        structureEncoder.g(desc, 0, self.timeShift);
        structureEncoder.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 desc = descriptor;
        ai.a cDec = decoder.r(desc);
        boolean decoding = true;
        // 0.0 is never returned as a default, because a missing time ends in the check below.
        double time = 0.0d;
        int mask = 0;

        while (decoding) {
            int idx = cDec.s(desc);

            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                time = cDec.l(desc, 0);
                mask |= 1;
            } else {
                throw new UnknownFieldException(idx);
            }
        }
        cDec.g(desc);
        // The time is required
        if (1 != (mask & 1)) {
            // The throw runs only if this call returns, so no SetSpeedAction is built without a
            // time.
            bi.a0_2.m(mask, 1, desc);
            throw null;
        } else {
            return new SetSpeedAction(time);
        }
    }
}
