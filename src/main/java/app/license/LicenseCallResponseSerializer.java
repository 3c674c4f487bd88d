package app.license;

import bi.C_2;
import bi.c0_2;
import bi.o0;

import json.decoding.s_2;

import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for LicenseCallResponse with three string fields indexed 0 status, 1 message, 2
 * analytics.
 */
public final class LicenseCallResponseSerializer implements C_2 {
    public static final LicenseCallResponseSerializer INSTANCE;
    public static final c0_2 descriptor;

    static {
        LicenseCallResponseSerializer licenseCallResponseSerializer = new LicenseCallResponseSerializer();
        INSTANCE = licenseCallResponseSerializer;
        // The serial name and field names must match the wire format; passing true to j marks each
        // field optional.
        c0_2 pluginGeneratedSerialDescriptor = new c0_2("com.bitmovin.player.core.licensing.LicenseCallResponse", licenseCallResponseSerializer, 3);
        pluginGeneratedSerialDescriptor.j("status", true);
        pluginGeneratedSerialDescriptor.j("message", true);
        pluginGeneratedSerialDescriptor.j("analytics", true);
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
        return new Xh.c_2[]{Ie.a.E(stringSerializer), Ie.a.E(stringSerializer), Ie.a.E(stringSerializer)};
    }

    @Override
    public final void b(s_2 encoder, Object obj) {
        LicenseCallResponse licenseCallResponse = (LicenseCallResponse) obj;
        licenseCallResponse.getClass();
        c0_2 pluginGeneratedSerialDescriptor = descriptor;
        s_2 output = encoder.a(pluginGeneratedSerialDescriptor);
        // A null field is written only when z() returns true; a non-null field is always written.
        if (output.z(pluginGeneratedSerialDescriptor) || licenseCallResponse.status != null) {
            output.r(pluginGeneratedSerialDescriptor, 0, o0.a, licenseCallResponse.status);
        }
        if (output.z(pluginGeneratedSerialDescriptor) || licenseCallResponse.message != null) {
            output.r(pluginGeneratedSerialDescriptor, 1, o0.a, licenseCallResponse.message);
        }
        if (output.z(pluginGeneratedSerialDescriptor) || licenseCallResponse.analytics != null) {
            output.r(pluginGeneratedSerialDescriptor, 2, o0.a, licenseCallResponse.analytics);
        }
        output.x(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        c0_2 pluginGeneratedSerialDescriptor = descriptor;
        ai.a input = decoder.r(pluginGeneratedSerialDescriptor);
        int decoding = 1;
        String status = null;
        // Bits 1, 2 and 4 mark status, message and analytics; e.g. only message present gives 2.
        int mask = 0;
        String message = null;
        String analytics = null;
        while (decoding != 0) {
            // -1 ends the object; any index above 2 throws UnknownFieldException.
            int index = input.s(pluginGeneratedSerialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    status = (String) input.A(pluginGeneratedSerialDescriptor, 0, o0.a, status);
                    mask |= 1;
                } else if (index == 1) {
                    message = (String) input.A(pluginGeneratedSerialDescriptor, 1, o0.a, message);
                    mask |= 2;
                } else {
                    if (index != 2) {
                        throw new UnknownFieldException(index);
                    }
                    analytics = (String) input.A(pluginGeneratedSerialDescriptor, 2, o0.a, analytics);
                    mask |= 4;
                }
            } else {
                decoding = 0;
            }
        }
        input.g(pluginGeneratedSerialDescriptor);
        LicenseCallResponse licenseCallResponse = new LicenseCallResponse();
        // A field missing from the input ends up null, the same as one sent as an explicit null.
        if ((mask & 1) == 0) {
            licenseCallResponse.status = null;
        } else {
            licenseCallResponse.status = status;
        }
        if ((mask & 2) == 0) {
            licenseCallResponse.message = null;
        } else {
            licenseCallResponse.message = message;
        }
        if ((mask & 4) == 0) {
            licenseCallResponse.analytics = null;
        } else {
            licenseCallResponse.analytics = analytics;
        }
        return licenseCallResponse;
    }
}
