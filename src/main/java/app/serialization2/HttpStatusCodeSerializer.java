/*
 * Converts HttpStatusCodes to and from a structure with one required element, statusCodes, a list
 * of ints handled by an ArrayListSerializer. Deserialize loops over element indices and then
 * checks the read mask. An input without statusCodes therefore fails rather than building an
 * object from a null list.
 */
package app.serialization2;

import java.util.List;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import media.config.HttpStatusCodes;

public final class HttpStatusCodeSerializer implements KSerializer<HttpStatusCodes> {
	public static final HttpStatusCodeSerializer INSTANCE = new HttpStatusCodeSerializer();
	public static final PluginGeneratedSerialDescriptor descriptor;

	static {
	    descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.LoadErrorFallbackConfig.HttpStatusCode", null, 1);
	    descriptor.addElement("statusCodes", false);
	}

	@Override
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public void serialize(Encoder encoder, HttpStatusCodes value) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeEncoder encoded = encoder.beginStructure(desc);
		// A new ArrayListSerializer over IntSerializer is built on each call; deserialize uses the
		// same kind, so both sides agree on the list layout.
		encoded.encodeSerializableElement(desc, 0, new ArrayListSerializer(IntSerializer.INSTANCE), value.getStatusCodes());
		encoded.endStructure(desc);
	}

	@Override
	public HttpStatusCodes deserialize(Decoder decoder) {
		List list = null;
		int mask = 0;
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeDecoder decoded = decoder.beginStructure(desc);
		for (int endIndex = 1; endIndex != 0;) {
			int index = decoded.decodeElementIndex(desc);
			if (index == -1) {
				endIndex = 0;
			} else {
				// Only index 0 exists here; -1 ends the loop and any other index throws
				// UnknownFieldException.
				if (index != 0) throw new UnknownFieldException(index);
				list = (List) decoded.decodeSerializableElement(desc, 0, new ArrayListSerializer(IntSerializer.INSTANCE), list);
				mask = 1;
			}
		}
		decoded.endStructure(desc);
		// The expected mask is 1; if statusCodes never appeared, mask is 0 and
		// throwMissingFieldException reports the missing element using the descriptor.
		if (1 != mask) {
			PluginExceptionsKt.throwMissingFieldException(mask, 1, desc);
		}
		return new HttpStatusCodes(list);
	}
}
