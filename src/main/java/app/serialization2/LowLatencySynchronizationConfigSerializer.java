package app.serialization2;

import app.playback.config.LowLatencySynchronizationConfig;
import helpers.Enums;
import kotlinx.serialization.UnknownFieldException;

public final class LowLatencySynchronizationConfigSerializer implements Xh.c_2 {
    public static final LowLatencySynchronizationConfigSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        LowLatencySynchronizationConfigSerializer lowLatencySynchronizationConfigSerializer = new LowLatencySynchronizationConfigSerializer();
        INSTANCE = lowLatencySynchronizationConfigSerializer;
        // Elements 0 (playbackRateThreshold) and 1 (seekThreshold) are optional, and element 2
        // (playbackRate) is required.
        bi.c0_2 pluginGeneratedSerialDescriptor = Enums.createDescriptor("com.bitmovin.player.api.live.LowLatencySynchronizationConfig", null, 3, "playbackRateThreshold", true);
        pluginGeneratedSerialDescriptor.j("seekThreshold", true);
        pluginGeneratedSerialDescriptor.j("playbackRate", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        LowLatencySynchronizationConfig self = (LowLatencySynchronizationConfig) obj;
        bi.c0_2 desc = descriptor;
        di.s_2 output = encoder.a(desc);
        // The defaults 1.0 and 4.0 are omitted unless z(desc) asks for them. Because
        // Double.compare is used, only an exact 1.0 is left out.
        if (output.z(desc) || Double.compare(self.playbackRateThreshold, 1.0d) != 0) {
            output.g(desc, 0, self.playbackRateThreshold);
        }
        if (output.z(desc) || Double.compare(self.seekThreshold, 4.0d) != 0) {
            output.g(desc, 1, self.seekThreshold);
        }
        // playbackRate has no default, so it is always written.
        output.j(desc, 2, self.playbackRate);
        output.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a beginStructure = decoder.r(serialDescriptor);
        double playbackRateThreshold = 0.0d;
        float playbackRate = 0.0f;
        // Bits: 1 is playbackRateThreshold, 2 is seekThreshold, 4 is playbackRate.
        int mask = 0;
        double seekThreshold = 0.0d;
        boolean reading = true;
        while (reading) {
            int index = beginStructure.s(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        playbackRate = beginStructure.u(serialDescriptor, 2);
                        mask |= 4;
                    } else {
                        seekThreshold = beginStructure.l(serialDescriptor, 1);
                        mask |= 2;
                    }
                } else {
                    playbackRateThreshold = beginStructure.l(serialDescriptor, 0);
                    mask |= 1;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.g(serialDescriptor);
        // playbackRate is the only required element
        if (4 != (mask & 4)) {
            // m receives the mask and the required bits. The throw ends the path, so no config is
            // built without playbackRate.
            bi.a0_2.m(mask, 4, serialDescriptor);
            throw null;
        }
        // Defaults are filled only after the required check. Input holding just playbackRate (mask
        // 4) yields thresholds 1.0 and 4.0, the same values encoding leaves out.
        if ((mask & 1) == 0) {
            playbackRateThreshold = 1.0d;
        }
        if ((mask & 2) == 0) {
            seekThreshold = 4.0d;
        }
        return new LowLatencySynchronizationConfig(playbackRateThreshold, seekThreshold, playbackRate);
    }
}
