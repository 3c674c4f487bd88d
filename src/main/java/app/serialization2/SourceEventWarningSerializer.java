/*
 * Converts a source Warning event to a two-element structure, a warning code and a message string,
 * and back. The code element is handled by SourceWarningCodeSerializer in both directions, so its
 * encoded form is decided there; the message is a plain string. Decoding tracks which elements
 * arrived in a two-bit mask and refuses input that lacks either one.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginExceptionsKt;

import app.warnings.SourceWarningCode;
import app.playback.events.Warning;
import kotlinx.serialization.UnknownFieldException;

public final class SourceEventWarningSerializer implements KSerializer {
    public static final SourceEventWarningSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        INSTANCE = new SourceEventWarningSerializer();
        // Two elements, both required: code at index 0 and message at index 1.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.SourceEvent.Warning", null, 2);
        pluginGeneratedSerialDescriptor.addElement("code", false);
        pluginGeneratedSerialDescriptor.addElement("message", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Warning self = (Warning) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;

        CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
        structureEncoder.encodeSerializableElement(serialDescriptor, 0, SourceWarningCodeSerializer.INSTANCE, self.getCode());
        structureEncoder.encodeStringElement(serialDescriptor, 1, self.getMessage());
        structureEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder cDecoder = decoder.beginStructure(desc);
        boolean decoding = true;
        String message = null;
        SourceWarningCode code = null;
        int mask = 0;

        while (decoding) {
            int idx = cDecoder.decodeElementIndex(desc);

            if (idx == -1) {
                decoding = false;
            } else if (idx != 0) {
                if (idx != 1) {
                    throw new UnknownFieldException(idx);
                }
                message = cDecoder.decodeStringElement(desc, 1);
                mask |= 2;
            } else {
                // The previous code is passed as the old value, which matters only if the decoder
                // reports index 0 more than once.
                code = (SourceWarningCode) cDecoder.decodeSerializableElement(desc, 0, SourceWarningCodeSerializer.INSTANCE, code);
                mask |= 1;
            }
        }
        cDecoder.endStructure(desc);
        // Both code and message are required
        if (3 != (mask & 3)) {
            // Example: code without message gives mask 1, and 1 & 3 is 1, not 3, so the helper
            // throws for message.
            PluginExceptionsKt.throwMissingFieldException(mask, 3, desc);
            throw null;
        } else {
            // The third constructor argument is always null here, so whatever it holds is not
            // restored from input.
            return new Warning(code, message, null);
        }
    }
}
