package app.serialization2;

import app.playback.events.Error;
import common.Enums;
import descriptors.SerialDescriptor;
import errors.ErrorCode;
import internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import app.dispatch5.KSerializer;

/**
 * Serializer for the player error event. It has two required elements, "code" at index 0 and
 * "message" at index 1, and decoding returns an Error.
 */
public final class PlayerErrorEventSerializer implements KSerializer {
    public static final PlayerErrorEventSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PlayerErrorEventSerializer playerErrorEventSerializer = new PlayerErrorEventSerializer();
        INSTANCE = playerErrorEventSerializer;
        // The order of elements here fixes the indices used in serialize and deserialize, so
        // reordering them shifts both.
        PluginGeneratedSerialDescriptor pluginDescriptor = Enums.newDescriptor("com.bitmovin.player.api.event.PlayerEvent.Error", null, 2, "code", false);
        pluginDescriptor.addElement("message", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(di.s_2 encoder, Object obj) {
        Error value = (Error) obj;
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = PlayerErrorEventSerializer.descriptor;
        di.s_2 composite = encoder.a(serialDesc);
        composite.s(serialDesc, 0, ErrorCodeSerializer.INSTANCE, value.code);
        composite.w(serialDesc, 1, value.message);
        composite.x(serialDesc);
    }

    @Override
    public final Object deserialize(ai.b_2 decoder) {
        PluginGeneratedSerialDescriptor desc = PlayerErrorEventSerializer.descriptor;
        ai.a composite = decoder.r(desc);
        // Bit 1 marks "code" and bit 2 marks "message". Both present gives 3, which the check
        // below requires.
        int seen = 0;
        boolean reading = true;
        ErrorCode code = null;
        String message = null;
        while (reading) {
            int index = composite.s(desc);
            switch (index) {
                // An index of -1 ends the loop, and any index other than 0 or 1 throws
                // UnknownFieldException.
                case -1:
                    reading = false;
                    break;
                case 0:
                    code = (ErrorCode) composite.t(desc, 0, ErrorCodeSerializer.INSTANCE, code);
                    seen |= 1;
                    break;
                case 1:
                    message = composite.v(desc, 1);
                    seen |= 2;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.g(desc);
        // Both fields are required.
        if (3 != (seen & 3)) {
            bi.a0_2.m(seen, 3, desc);
            throw null;
        }
        return new Error(code, message, null, null);
    }
}
