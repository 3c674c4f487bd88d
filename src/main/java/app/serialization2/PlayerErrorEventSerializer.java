/*
 * Converts a player error event to and from a structure with two required elements under a fixed
 * serial name. The code element is written through PlayerErrorCodeSerializer and the message
 * element as a plain string. Encoding writes both elements in index order. Decoding gathers them
 * in any order, tracks each in a bit of seen and fails unless both arrived. Only the code and
 * message survive a round trip, because the rebuilt event receives null for its remaining two
 * constructor arguments.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.Error;
import app.error.ErrorCode;
import kotlinx.serialization.UnknownFieldException;

public final class PlayerErrorEventSerializer implements KSerializer {
    public static final PlayerErrorEventSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        PlayerErrorEventSerializer playerErrorEventSerializer = new PlayerErrorEventSerializer();
        INSTANCE = playerErrorEventSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Error", null, 2);
        // false marks both elements as required, and the bit mask 3 in deserialize enforces this.
        pluginDescriptor.addElement("code", false);
        pluginDescriptor.addElement("message", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Error value = (Error) obj;
        // A null event throws NullPointerException before the structure is opened.
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = PlayerErrorEventSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDesc);
        composite.encodeSerializableElement(serialDesc, 0, PlayerErrorCodeSerializer.INSTANCE, value.getCode());
        composite.encodeStringElement(serialDesc, 1, value.getMessage());
        composite.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = PlayerErrorEventSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        int seen = 0;
        boolean reading = true;
        ErrorCode code = null;
        String message = null;
        while (reading) {
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    // A repeated code element overwrites the earlier value; the same holds for
                    // message below.
                    code = (ErrorCode) composite.decodeSerializableElement(desc, 0, PlayerErrorCodeSerializer.INSTANCE, code);
                    seen |= 1;
                    break;
                case 1:
                    message = composite.decodeStringElement(desc, 1);
                    seen |= 2;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(desc);
        // Both fields are required.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, desc);
            throw null;
        }
        // The last two constructor arguments are always null here, so nothing beyond code and
        // message is restored.
        return new Error(code, message, null, null);
    }
}
