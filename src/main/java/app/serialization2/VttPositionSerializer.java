/*
 * Encode-only serializer for VttPosition. It writes a bare number or a bare string rather than a
 * structure, while reporting the descriptor from VttPosition's companion serializer.
 */
package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import app.vtt.VttPosition;
import app.vtt.VttPositionValue;

public final class VttPositionSerializer implements KSerializer {
    public static final VttPositionSerializer INSTANCE = new VttPositionSerializer();
    public static final SerialDescriptor descriptor = VttPosition.Companion.serializer().getDescriptor();

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        VttPosition vttPosition = (VttPosition) value;
        // A VttPositionValue writes its value as a double, for example 50.0, and returns early.
        if (vttPosition instanceof VttPositionValue) {
            encoder.encodeDouble(((VttPositionValue) vttPosition).value);
            return;
        }
        // Any position without an explicit value is written as "auto".
        encoder.encodeString("auto");
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Reading is not supported, and any attempt throws NotImplementedError.
        throw new NotImplementedError("Deserializing VttPosition not implemented");
    }
}
