/*
 * Writes a source error code as a bare integer under a primitive INT descriptor named
 * SourceErrorCode; reading one back throws NotImplementedError.
 */
package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import app.error.ErrorCodeNative;

public final class SourceErrorCodeSerializer implements KSerializer {
    public static final SourceErrorCodeSerializer INSTANCE;

    public static final SerialDescriptor descriptor;

    static {
        SourceErrorCodeSerializer sourceErrorCodeSerializer = new SourceErrorCodeSerializer();
        INSTANCE = sourceErrorCodeSerializer;
        // A primitive descriptor tells formats to expect a single int value rather than a
        // structure.
        SerialDescriptor primitiveDescriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("SourceErrorCode", PrimitiveKind.INT.INSTANCE);
        descriptor = primitiveDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ErrorCodeNative value = (ErrorCodeNative) obj;
        value.getClass();
        // Only the numeric code is written, and any other state of the object is dropped; a null
        // value has already failed on the line before with NullPointerException.
        encoder.encodeInt(value.code);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserialization of SourceErrorCode not implemented");
    }
}
