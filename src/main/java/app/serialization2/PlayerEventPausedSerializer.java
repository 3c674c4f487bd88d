/*
 * Writes a Paused event as a structure with one required double element, time, and reads it back.
 * serialize takes the value from a SetSpeedAction's timeShift field, and deserialize builds a
 * SetSpeedAction from the decoded time, so that class carries the value in both directions.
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

import app.playback.events.SetSpeedAction;
import kotlinx.serialization.UnknownFieldException;

public final class PlayerEventPausedSerializer implements KSerializer {
    public static final PlayerEventPausedSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        INSTANCE = new PlayerEventPausedSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.Paused", null, 1);
        // Declared required, so input without time is rejected on decode.
        pluginGeneratedSerialDescriptor.addElement("time", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SetSpeedAction self = (SetSpeedAction) value;
        PluginGeneratedSerialDescriptor desc = descriptor;

        CompositeEncoder structureEncoder = encoder.beginStructure(desc);
        structureEncoder.encodeDoubleElement(desc, 0, self.timeShift);
        structureEncoder.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder cDec = decoder.beginStructure(desc);
        boolean decoding = true;
        // time starts at 0.0 only as a placeholder; the mask check below stops that placeholder
        // from reaching the result.
        double time = 0.0d;
        int mask = 0;

        while (decoding) {
            // Indexes arrive until -1, and if time appears twice, the later value wins.
            int idx = cDec.decodeElementIndex(desc);

            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                time = cDec.decodeDoubleElement(desc, 0);
                mask |= 1;
            } else {
                throw new UnknownFieldException(idx);
            }
        }
        cDec.endStructure(desc);
        // The time is required
        if (1 != (mask & 1)) {
            // Example: an empty structure leaves mask 0, so 1 != 0 and the helper throws, naming
            // the time element; the throw null only satisfies the compiler.
            PluginExceptionsKt.throwMissingFieldException(mask, 1, desc);
            throw null;
        } else {
            return new SetSpeedAction(time);
        }
    }
}
