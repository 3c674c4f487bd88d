/*
 * Converts DecoderConfig to and from a structure with one optional boolean element,
 * delayDecodingUntilPlayback. Decoding falls back to false when the element is absent. Encoding
 * omits the element when it is false, unless the format asks for defaults.
 */
package app.serialization2;

import app.decoder.DecoderConfig;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class DecoderConfigSerializer implements KSerializer<DecoderConfig> {
	public static final DecoderConfigSerializer INSTANCE = new DecoderConfigSerializer();
	public static final PluginGeneratedSerialDescriptor descriptor;

	static {
	    descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.decoder.DecoderConfig", null, 1);
	    descriptor.addElement("delayDecodingUntilPlayback", true);
	}

	@Override
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public DecoderConfig deserialize(Decoder decoder) {
		boolean value = false;
		int mask = 0;
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeDecoder decoded = decoder.beginStructure(desc);
		for (int endIndex = 1; endIndex != 0;) {
			int index = decoded.decodeElementIndex(desc);
			// -1 is CompositeDecoder.DECODE_DONE, and any index other than 0 throws
			// UnknownFieldException.
			if (index == -1) {
				endIndex = 0;
			} else {
				if (index != 0) throw new UnknownFieldException(index);
				value = decoded.decodeBooleanElement(desc, 0);
				mask = 1;
			}
		}
		decoded.endStructure(desc);
		// Mask 0 means the element was absent, so false is used; mask 1 keeps the decoded value.
		return new DecoderConfig(mask != 0 ? value : false);
	}

	@Override
	public void serialize(Encoder encoder, DecoderConfig value) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeEncoder encoded = encoder.beginStructure(desc);
		boolean first = value.delayDecodingUntilPlayback;
		// A true value is always written, while false is written only when the format's
		// shouldEncodeElementDefault allows it; otherwise the structure stays empty.
		if (encoded.shouldEncodeElementDefault(desc, 0) || first) {
			encoded.encodeBooleanElement(desc, 0, first);
		}

		encoded.endStructure(desc);
	}
}
