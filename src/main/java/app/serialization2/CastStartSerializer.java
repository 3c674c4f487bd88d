/*
 * Handles CastStartEvent as an empty structure with no elements. The class implements plain
 * KSerializer rather than GeneratedSerializer, so the descriptor is built with a null serializer
 * and an element count of zero.
 */
package app.serialization2;

import app.playback.events.CastStartEvent;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class CastStartSerializer implements KSerializer<CastStartEvent> {
	public static final CastStartSerializer INSTANCE = new CastStartSerializer();
	public static final PluginGeneratedSerialDescriptor descriptor
			= new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastStart", null, 0);

	@Override
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public CastStartEvent deserialize(Decoder decoder) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeDecoder decoded = decoder.beginStructure(desc);
		// With no elements, the first index must be DECODE_DONE; any other index throws
		// UnknownFieldException, so input that carries fields is rejected.
		int index = decoded.decodeElementIndex(desc);
		if (index != CompositeDecoder.DECODE_DONE) throw new UnknownFieldException(index);
		decoded.endStructure(desc);
		return new CastStartEvent();
	}

	@Override
	public void serialize(Encoder encoder, CastStartEvent value) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		// The event has nothing to write, so an empty structure is opened and closed and the value
		// is ignored.
		CompositeEncoder encoded = encoder.beginStructure(desc);
		encoded.endStructure(desc);
	}
}
