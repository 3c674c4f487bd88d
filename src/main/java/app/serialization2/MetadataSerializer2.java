/*
 * Writes Metadata by copying its entries and start time into a MetadataSurrogate and encoding that
 * with the surrogate's own serializer. The descriptor is taken from that same serializer, so both
 * describe the same shape. Reading is not supported and throws NotImplementedError.
 */
package app.serialization2;

import app.typed.Metadata;
import app.typed.Typed;
import java.util.ArrayList;
import java.util.List;
import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class MetadataSerializer2 implements KSerializer<Metadata> {
	public static final MetadataSerializer2 INSTANCE = new MetadataSerializer2();
	public static final SerialDescriptor descriptor = MetadataSurrogate.Companion.serializer().getDescriptor();

	@Override
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public Metadata deserialize(Decoder decoder) {
		throw new NotImplementedError("Deserializing Metadata not implemented");
	}

	@Override
	public void serialize(Encoder encoder, Metadata value) {
		List entries = value.getEntries();
		int entriesSize = entries.size();
		ArrayList result = new ArrayList(entriesSize);
		for (int i = 0; i < entriesSize; i++) {
			// Each entry is cast to Typed, so an entry of any other type throws
			// ClassCastException.
			Typed entry = (Typed) entries.get(i);
			result.add(entry);
		}

		MetadataSurrogate surrogate = new MetadataSurrogate(value.getStartTime(), result);
		encoder.encodeSerializableValue(MetadataSurrogate.Companion.serializer(), surrogate);
	}
}
