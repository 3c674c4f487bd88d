/*
 * Writes an OfflineErrorCode as the plain int held in its value field; decoding throws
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

import offline.OfflineErrorCode;

public final class OfflineErrorCodeSerializer implements KSerializer {
    public static final OfflineErrorCodeSerializer INSTANCE = new OfflineErrorCodeSerializer();
    /**
     * A primitive INT descriptor makes formats encode the code as a bare number rather than as an
     * object or an enum name.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("OfflineErrorCode", PrimitiveKind.INT.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        OfflineErrorCode offlineErrorCode = (OfflineErrorCode) value;
        // Only the int is written, so nothing else on the OfflineErrorCode survives encoding.
        encoder.encodeInt(offlineErrorCode.value);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserialization of OfflineErrorCode not implemented");
    }
}
