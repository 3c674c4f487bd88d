/*
 * Converts the ad data surrogate to and from a structure of four elements: one nullable string and
 * three nullable integers. The static block fixes element indices 0 to 3, and childSerializers,
 * deserialize and serialize all follow that order. Decoding accepts elements in any order, and
 * encoding writes all four, null values included.
 */
package app.serialization2;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class BitmovinAdDataSurrogateSerializer implements GeneratedSerializer<BitmovinAdDataSurrogate> {
	/**
	 * Declared before the static block because Java runs static initialisers in text order and the
	 * descriptor is built with this instance; moving it below would pass null.
	 */
	public static final BitmovinAdDataSurrogateSerializer INSTANCE = new BitmovinAdDataSurrogateSerializer();
	public static final PluginGeneratedSerialDescriptor descriptor;

	static {
		PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.BitmovinAdDataSurrogate", INSTANCE, 4);
		// Each element is added with optional set to false, so it counts as required even though
		// its value may be null.
		desc.addElement("mimeType", false);
		desc.addElement("bitrate", false);
		desc.addElement("minBitrate", false);
		desc.addElement("maxBitrate", false);
		descriptor = desc;
	}

	@Override
	public KSerializer[] childSerializers() {
		// Entries must stay in descriptor index order, and each is wrapped nullable so a null
		// value can be written and read back.
		return new KSerializer[] {
				BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
				BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
				BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE),
				BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE)
		};
	}

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
	public BitmovinAdDataSurrogate deserialize(Decoder decoder) {
		String mimeType = null;
		Integer bitrate = null;
		Integer minBitrate = null;
		Integer maxBitrate = null;
		// Bit n is set when element n is read; for example, input holding only mimeType and
		// maxBitrate gives 1 | 8 = 9, which goes to the surrogate constructor.
		int mask = 0;
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeDecoder decoded = decoder.beginStructure(desc);
		// Reads element indices until the decoder reports DECODE_DONE, so fields may arrive in any
		// order; an index outside 0 to 3 throws UnknownFieldException.
		for (int endIndex = 1; endIndex != 0;) {
			int index = decoded.decodeElementIndex(desc);
			switch (index) {
				case CompositeDecoder.DECODE_DONE -> endIndex = 0;
				case 0 -> {
					mimeType = decoded.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, mimeType);
					mask |= 1;
				}
				case 1 -> {
					bitrate = decoded.decodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, bitrate);
					mask |= 2;
				}
				case 2 -> {
					minBitrate = decoded.decodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, minBitrate);
					mask |= 4;
				}
				case 3 -> {
					maxBitrate = decoded.decodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, maxBitrate);
					mask |= 8;
				}
				default -> throw new UnknownFieldException(index);
			}
		}
		decoded.endStructure(desc);
		return new BitmovinAdDataSurrogate(mask, mimeType, bitrate, minBitrate, maxBitrate);
	}

	@Override
	public void serialize(Encoder encoder, BitmovinAdDataSurrogate value) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeEncoder encoded = encoder.beginStructure(desc);
		// Null values are written rather than skipped, which fits elements the descriptor marks as
		// required.
		encoded.encodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, value.getMimeType());
		encoded.encodeNullableSerializableElement(desc, 1, IntSerializer.INSTANCE, value.getBitrate());
		encoded.encodeNullableSerializableElement(desc, 2, IntSerializer.INSTANCE, value.getMinBitrate());
		encoded.encodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, value.getMaxBitrate());
		encoded.endStructure(desc);
	}
}
