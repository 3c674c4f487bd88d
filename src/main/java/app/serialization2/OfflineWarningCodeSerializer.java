/*
 * Writes an OfflineWarning as a single bare string, its code field, under a primitive STRING
 * descriptor rather than as a structure. Decoding is not supported and throws NotImplementedError.
 */
package app.serialization2;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import app.warnings.OfflineWarning;
import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class OfflineWarningCodeSerializer implements KSerializer<OfflineWarning> {
	public static final OfflineWarningCodeSerializer INSTANCE = new OfflineWarningCodeSerializer();
	public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("OfflineWarningCode", PrimitiveKind.STRING.INSTANCE);

	@Override
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public OfflineWarning deserialize(Decoder decoder) {
		throw new NotImplementedError("Deserialization of OfflineWarningCode not implemented");
	}

	@Override
	public void serialize(Encoder encoder, OfflineWarning value) {
		// No structure is opened, so the output is only the string value, and a format treats it
		// like any other string.
		encoder.encodeString(value.code);
	}
}
