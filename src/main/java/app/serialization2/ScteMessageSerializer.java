/*
 * Writes a ScteMessage by copying its key and value into a ScteMessageSurrogate and encoding that
 * with the surrogate's own serializer. This class reports that serializer's descriptor as its own.
 * Deserializing is not supported and throws NotImplementedError.
 */
package app.serialization2;

import app.scte.ScteMessage;
import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ScteMessageSerializer implements KSerializer<ScteMessage> {
	public static final ScteMessageSerializer INSTANCE = new ScteMessageSerializer();
	public static final SerialDescriptor descriptor = ScteMessageSurrogate.Companion.serializer().getDescriptor();

	@Override
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public void serialize(Encoder encoder, ScteMessage value) {
		// The surrogate is built from key and value alone, and its serializer then decides the
		// output layout.
		ScteMessageSurrogate surrogate = new ScteMessageSurrogate(value.key, value.value);
		encoder.encodeSerializableValue(ScteMessageSurrogate.Companion.serializer(), surrogate);
	}

	@Override
	public ScteMessage deserialize(Decoder decoder) {
		throw new NotImplementedError("Deserializing ScteMessageSurrogate not implemented");
	}
}
