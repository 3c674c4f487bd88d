/*
 * Lets kotlinx.serialization emit WarningCode values as bare integers instead of objects. The
 * shared instance and its primitive descriptor are created together in the static block.
 */
package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import app.warnings.WarningCode;

/**
 * One-way serializer: encoding writes only WarningCode.value through encodeInt, and decoding always
 * throws NotImplementedError.
 */
public final class PlayerWarningCodeSerializer implements KSerializer {
    public static final PlayerWarningCodeSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PlayerWarningCodeSerializer playerWarningCodeSerializer = new PlayerWarningCodeSerializer();
        INSTANCE = playerWarningCodeSerializer;
        // An INT primitive descriptor tells formats to expect one number with no surrounding
        // structure; for example, a code whose value is 3 is written as the JSON number 3.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("PlayerWarningCode", PrimitiveKind.INT.INSTANCE);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The cast throws ClassCastException when anything other than a WarningCode is passed.
        WarningCode self = (WarningCode) obj;
        encoder.encodeInt(self.value);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserialization of PlayerWarningCode not implemented");
    }
}
