/*
 * Writes an ErrorCode as a bare int taken from its code field. A primitive INT descriptor named
 * "PlayerErrorCode" describes it, so formats emit the number itself rather than an object.
 */
package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import app.error.ErrorCode;

public final class PlayerErrorCodeSerializer implements KSerializer {
    public static final PlayerErrorCodeSerializer INSTANCE = new PlayerErrorCodeSerializer();
    public static final SerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        ErrorCode value = (ErrorCode) obj;
        // The int is encoded directly on the encoder, with no beginStructure, as the primitive
        // descriptor requires.
        encoder.encodeInt(value.code);
    }

    @Override
    public ErrorCode deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserialization of PlayerErrorCode not implemented");
    }

    static {
        // The INT kind declared here must agree with the encodeInt call in serialize.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("PlayerErrorCode", PrimitiveKind.INT.INSTANCE);
    }
}
