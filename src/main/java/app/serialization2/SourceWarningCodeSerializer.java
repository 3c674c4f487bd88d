/*
 * Writes a SourceWarningCode as a bare string taken from getCode, using a primitive STRING
 * descriptor so formats treat it as a scalar rather than an object. Reading always throws
 * NotImplementedError.
 */
package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import app.warnings.SourceWarningCode;

public final class SourceWarningCodeSerializer implements KSerializer {
    public static final SourceWarningCodeSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        SourceWarningCodeSerializer sourceWarningCodeSerializer = new SourceWarningCodeSerializer();
        INSTANCE = sourceWarningCodeSerializer;
        // The STRING primitive kind must agree with the single encodeString call in serialize.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("SourceWarningCode", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SourceWarningCode sourceWarningCode = (SourceWarningCode) value;
        // No structure is opened, so the code string is the whole encoded value.
        encoder.encodeString(sourceWarningCode.getCode());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserialization of SourceWarningCode not implemented");
    }
}
