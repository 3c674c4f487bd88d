package app.serialization2;

import helpers.Enums;
import kotlinx.serialization.UnknownFieldException;
import source.config.SourceAdaptationConfig;

public final class SourceAdaptationConfigSerializer implements Xh.c_2 {
    public static final SourceAdaptationConfigSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        SourceAdaptationConfigSerializer sourceAdaptationConfigSerializer = new SourceAdaptationConfigSerializer();
        INSTANCE = sourceAdaptationConfigSerializer;
        // One optional element, bandwidthFractionAvailableToUse, at index 0.
        descriptor = Enums.createDescriptor("com.bitmovin.player.api.source.SourceAdaptationConfig", null, 1, "bandwidthFractionAvailableToUse", true);
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        SourceAdaptationConfig self = (SourceAdaptationConfig) obj;
        bi.c0_2 desc = descriptor;
        di.s_2 output = encoder.a(desc);
        // null is the default and is omitted unless z(desc) asks for defaults. Any non-null
        // fraction is always written.
        if (output.z(desc) || self.bandwidthFractionAvailableToUse != null) {
            output.r(desc, 0, bi.B.a, self.bandwidthFractionAvailableToUse);
        }
        output.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 serialDescriptor = descriptor;
        ai.a beginStructure = decoder.r(serialDescriptor);
        boolean reading = true;
        Float fraction = null;
        int mask = 0;
        while (reading) {
            int index = beginStructure.s(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index != 0) {
                throw new UnknownFieldException(index);
            } else {
                fraction = (Float) beginStructure.A(serialDescriptor, 0, bi.B.a, fraction);
                // mask becomes 1 once the element is read, whether its value is a number or an
                // explicit null. An absent element and an explicit null both yield a null
                // fraction.
                mask = 1;
            }
        }
        beginStructure.g(serialDescriptor);
        return new SourceAdaptationConfig(mask != 0 ? fraction : null);
    }
}
