/*
 * Encodes a VttLine as a lone primitive: a VttLineValue becomes its double, and any other kind of
 * line becomes the string auto. The descriptor it reports is taken from the VttLine companion
 * serializer.
 */
package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import app.vtt.VttLine;
import app.vtt.VttLineValue;

public final class VttLineSerializer implements KSerializer {
    public static final VttLineSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        VttLineSerializer vttLineSerializer = new VttLineSerializer();
        INSTANCE = vttLineSerializer;
        // Reusing the VttLine companion's descriptor means this serializer reports that shape
        // rather than defining one of its own.
        descriptor = VttLine.Companion.serializer().getDescriptor();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        VttLine vttLine = (VttLine) value;

        // A line with a value is written as that value, any other line as "auto"
        if (vttLine instanceof VttLineValue) {
            // No beginStructure is called, so the output is a bare value such as 0.5, and a reader
            // must accept either a number or a string at this position.
            encoder.encodeDouble(((VttLineValue) vttLine).value);
        } else {
            encoder.encodeString("auto");
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing VttLine not implemented");
    }
}
