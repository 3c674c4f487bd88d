/*
 * Handles DvrWindowExceededEvent as an empty structure with no elements. The class implements
 * plain KSerializer, so its zero-element descriptor is built with a null serializer. Decoding
 * returns a new event and encoding writes nothing but the structure bounds.
 */
package app.serialization2;

import app.playback.events.DvrWindowExceededEvent;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class DvrWindowExceededSerializer implements KSerializer<DvrWindowExceededEvent> {
	public static final DvrWindowExceededSerializer INSTANCE = new DvrWindowExceededSerializer();
	public static final PluginGeneratedSerialDescriptor descriptor
			= new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.DvrWindowExceeded", null, 0);

	@Override
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public DvrWindowExceededEvent deserialize(Decoder decoder) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeDecoder decoded = decoder.beginStructure(desc);
		// With no elements, the first index must be DECODE_DONE; any other index throws
		// UnknownFieldException, so input that carries fields is rejected.
		int index = decoded.decodeElementIndex(desc);
		if (index != CompositeDecoder.DECODE_DONE) throw new UnknownFieldException(index);
		decoded.endStructure(desc);
		return new DvrWindowExceededEvent();
	}

	@Override
	public void serialize(Encoder encoder, DvrWindowExceededEvent value) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		// The event has no data, so the value is ignored and an empty structure is written.
		CompositeEncoder encoded = encoder.beginStructure(desc);
		encoded.endStructure(desc);
	}
}
