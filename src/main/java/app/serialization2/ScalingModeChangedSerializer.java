package app.serialization2;

import app.playback.events.ScalingModeChanged;
import helpers.Enums;
import kotlinx.serialization.UnknownFieldException;
import ui.ScalingMode;

/**
 * Writes from and to, both ScalingMode values. Each element passes bi.a0_2.f the same name string
 * and ScalingMode.values(), and b and d must keep those arguments identical.
 */
public final class ScalingModeChangedSerializer implements Xh.c_2 {
    public static final ScalingModeChangedSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    static {
        INSTANCE = new ScalingModeChangedSerializer();
        bi.c0_2 pluginGeneratedSerialDescriptor = Enums.createDescriptor("com.bitmovin.player.api.event.PlayerEvent.ScalingModeChanged", null, 2, "from", false);
        pluginGeneratedSerialDescriptor.j("to", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        ScalingModeChanged scalingModeChanged = (ScalingModeChanged) value;
        bi.c0_2 serialDescriptor = descriptor;
        di.s_2 compositeEncoder = encoder.a(serialDescriptor);
        compositeEncoder.s(serialDescriptor, 0, bi.a0_2.f("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), scalingModeChanged.from);
        compositeEncoder.s(serialDescriptor, 1, bi.a0_2.f("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), scalingModeChanged.to);
        compositeEncoder.x(serialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a compositeDecoder = decoder.r(serialDescriptor);
        boolean decoding = true;
        // from and to stay null only if an element is absent, and then the check below throws
        // before they are used.
        Object to = null;
        Object from = null;
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.s(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    from = compositeDecoder.t(serialDescriptor, 0, bi.a0_2.f("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), from);
                    seenFields |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    to = compositeDecoder.t(serialDescriptor, 1, bi.a0_2.f("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), to);
                    seenFields |= 2;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.g(serialDescriptor);
        // Both from and to are required. A mask short of 3, such as 2 when only to arrived, is
        // passed with 3 to the call below. The throw null line prevents the event from being
        // built.
        if (3 != (seenFields & 3)) {
            bi.a0_2.m(seenFields, 3, serialDescriptor);
            throw null;
        }
        return new ScalingModeChanged((ScalingMode) from, (ScalingMode) to);
    }
}
