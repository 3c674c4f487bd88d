package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import errors.ErrorCode2;

/**
 * One-way serializer: encoding writes only ErrorCode2.value through encoder.m, and decoding always
 * throws hg.j.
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
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("PlayerWarningCode", PrimitiveKind.INT.INSTANCE);
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ErrorCode2 self = (ErrorCode2) obj;
        encoder.encodeInt(self.value);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserialization of PlayerWarningCode not implemented");
    }
}
