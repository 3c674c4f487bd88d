package app.license;

import bi.C_2;
import bi.c0_2;
import bi.o0;

import json.decoding.s_2;

import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for LicenseCallData with four string fields indexed 0 domain, 1 key, 2 version, 3
 * customData.
 */
public final class LicenseCallDataSerializer implements C_2 {
    public static final LicenseCallDataSerializer INSTANCE;
    public static final c0_2 descriptor;

    static {
        LicenseCallDataSerializer licenseCallDataSerializer = new LicenseCallDataSerializer();
        INSTANCE = licenseCallDataSerializer;
        // The serial name and field names must match the wire format; passing true to j marks each
        // field optional.
        c0_2 pluginGeneratedSerialDescriptor = new c0_2("com.bitmovin.player.core.licensing.LicenseCallData", licenseCallDataSerializer, 4);
        pluginGeneratedSerialDescriptor.j("domain", true);
        pluginGeneratedSerialDescriptor.j("key", true);
        pluginGeneratedSerialDescriptor.j("version", true);
        pluginGeneratedSerialDescriptor.j("customData", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // bi.C_2
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override // bi.C_2
    public final Xh.c_2[] c() {
        o0 stringSerializer = o0.a;
        // One entry per descriptor index, in the same order.
        return new Xh.c_2[]{Ie.a.E(stringSerializer), Ie.a.E(stringSerializer), Ie.a.E(stringSerializer), Ie.a.E(stringSerializer)};
    }

    @Override
    public final void b(s_2 encoder, Object obj) {
        LicenseCallData licenseCallData = (LicenseCallData) obj;
        licenseCallData.getClass();
        c0_2 pluginGeneratedSerialDescriptor = descriptor;
        s_2 output = encoder.a(pluginGeneratedSerialDescriptor);
        // A null field is written only when z() returns true; a non-null field is always written.
        if (output.z(pluginGeneratedSerialDescriptor) || licenseCallData.domain != null) {
            output.r(pluginGeneratedSerialDescriptor, 0, o0.a, licenseCallData.domain);
        }
        if (output.z(pluginGeneratedSerialDescriptor) || licenseCallData.key != null) {
            output.r(pluginGeneratedSerialDescriptor, 1, o0.a, licenseCallData.key);
        }
        if (output.z(pluginGeneratedSerialDescriptor) || licenseCallData.version != null) {
            output.r(pluginGeneratedSerialDescriptor, 2, o0.a, licenseCallData.version);
        }
        if (output.z(pluginGeneratedSerialDescriptor) || licenseCallData.customData != null) {
            output.r(pluginGeneratedSerialDescriptor, 3, o0.a, licenseCallData.customData);
        }
        output.x(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        c0_2 pluginGeneratedSerialDescriptor = descriptor;
        ai.a input = decoder.r(pluginGeneratedSerialDescriptor);
        // The mask sets bit n for index n; e.g. domain and version present gives 1 | 4 = 5.
        int decoding = 1;
        String domain = null;
        String customData = null;
        String version = null;
        String key = null;
        int mask = 0;
        while (decoding != 0) {
            // -1 ends the object; any index outside 0 to 3 throws UnknownFieldException.
            int index = input.s(pluginGeneratedSerialDescriptor);
            if (index == -1) {
                decoding = 0;
            } else if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            throw new UnknownFieldException(index);
                        }
                        customData = (String) input.A(pluginGeneratedSerialDescriptor, 3, o0.a, customData);
                        mask |= 8;
                    } else {
                        version = (String) input.A(pluginGeneratedSerialDescriptor, 2, o0.a, version);
                        mask |= 4;
                    }
                } else {
                    key = (String) input.A(pluginGeneratedSerialDescriptor, 1, o0.a, key);
                    mask |= 2;
                }
            } else {
                domain = (String) input.A(pluginGeneratedSerialDescriptor, 0, o0.a, domain);
                mask |= 1;
            }
        }
        input.g(pluginGeneratedSerialDescriptor);
        // The constructor takes the mask between version and customData, so argument order
        // matters.
        return new LicenseCallData(domain, key, version, mask, customData);
    }
}
