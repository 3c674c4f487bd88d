/*
 * Converts the PrivFrameSurrogate to and from a four-element structure: an owner string,
 * privateData bytes, and id and type strings. Deserialize reads elements in any order until
 * DECODE_DONE. Serialize writes all four in index order.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PrivFrameSurrogateSerializer implements GeneratedSerializer<PrivFrameSurrogate> {
	/**
	 * Declared before the static block, which passes it into the descriptor; static initialisers
	 * run in text order.
	 */
	public static final PrivFrameSurrogateSerializer INSTANCE = new PrivFrameSurrogateSerializer();
	public static final PluginGeneratedSerialDescriptor descriptor;

	static {
		PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.PrivFrameSurrogate", INSTANCE, 4);
		desc.addElement("owner", false);
		desc.addElement("privateData", false);
		desc.addElement("id", false);
		desc.addElement("type", false);
		descriptor = desc;
	}

	@Override
	public KSerializer[] childSerializers() {
		// Entries follow descriptor indices, so the ByteArraySerializer sits at index 1.
		return new KSerializer[]{StringSerializer.INSTANCE, ByteArraySerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
	}

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
	public PrivFrameSurrogate deserialize(Decoder decoder) {
		String owner = null;
		String id = null;
		String type = null;
		byte[] privateData = null;
		// Bit n marks element n as read; for example, input with only owner and privateData gives
		// 1 | 2 = 3.
		int mask = 0;
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeDecoder decoded = decoder.beginStructure(desc);
		for (int endIndex = 1; endIndex != 0;) {
			int index = decoded.decodeElementIndex(desc);
			switch (index) {
				case CompositeDecoder.DECODE_DONE -> endIndex = 0;
				case 0 -> {
					owner = decoded.decodeStringElement(desc, 0);
					mask |= 1;
				}
				case 1 -> {
					privateData = (byte[]) decoded.decodeSerializableElement(desc, 1, ByteArraySerializer.INSTANCE, privateData);
					mask |= 2;
				}
				case 2 -> {
					id = decoded.decodeStringElement(desc, 2);
					mask |= 4;
				}
				case 3 -> {
					type = decoded.decodeStringElement(desc, 3);
					mask |= 8;
				}
				// An index outside 0 to 3 throws UnknownFieldException.
				default -> throw new UnknownFieldException(index);
			}
		}
		decoded.endStructure(desc);
		// The constructor takes privateData last even though it is element 1; the mask still uses
		// descriptor bit positions, with privateData at bit 2.
		return new PrivFrameSurrogate(mask, owner, id, type, privateData);
	}

	@Override
	public void serialize(Encoder encoder, PrivFrameSurrogate value) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeEncoder encoded = encoder.beginStructure(desc);
		encoded.encodeStringElement(desc, 0, value.owner);
		// privateData is written as a serializable byte array element, not as a string.
		encoded.encodeSerializableElement(desc, 1, ByteArraySerializer.INSTANCE, value.privateData);
		encoded.encodeStringElement(desc, 2, value.id);
		encoded.encodeStringElement(desc, 3, value.type);
		encoded.endStructure(desc);
	}
}
