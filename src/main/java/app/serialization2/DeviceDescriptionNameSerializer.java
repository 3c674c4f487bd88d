package app.serialization2;

import kotlinx.serialization.UnknownFieldException;
import media.config.DeviceName;

public final class DeviceDescriptionNameSerializer implements Xh.c_2 {
    public static final DeviceDescriptionNameSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        INSTANCE = new DeviceDescriptionNameSerializer();
        // Single-element descriptor. Its only element, "name", is index 0 in both b and d.
        bi.c0_2 pluginGeneratedSerialDescriptor = q0.u_2.i("com.bitmovin.player.api.DeviceDescription.DeviceName", null, 1, "name", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        DeviceName deviceName = (DeviceName) value;

        bi.c0_2 desc = DeviceDescriptionNameSerializer.descriptor;

        di.s_2 structureEncoder = encoder.a(desc);
        // Write the string value for the "name" property.
        structureEncoder.w(desc, 0, deviceName.name);

        // End of the composite object.
        structureEncoder.x(desc);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        bi.c0_2 desc = descriptor;
        ai.a cDec = decoder.r(desc);
        boolean decoding = true;
        String name = null;
        int mask = 0;

        while (decoding) {
            int idx = cDec.s(desc);

            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                // If name arrives twice, the later value overwrites the earlier one. The bit is
                // simply set again.
                name = cDec.v(desc, 0);
                mask |= 1;
            } else {
                throw new UnknownFieldException(idx);
            }
        }

        cDec.g(desc);
        // The name is required
        if (1 != (mask & 1)) {
            // The throw runs only if this call returns, so a missing name never yields a
            // DeviceName.
            bi.a0_2.m(mask, 1, desc);
            throw null;
        } else {
            return new DeviceName(name);
        }
    }
}
