/*
 * Converts the DefaultAdConfigSurrogate to and from a structure with one required, nullable
 * double, replaceContentDuration. Deserialize reads that element in a small index loop and passes
 * the read mask to the surrogate constructor. Serialize always writes the element, null included.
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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class DefaultAdConfigSurrogateSerializer implements GeneratedSerializer<DefaultAdConfigSurrogate> {
	/**
	 * Declared before the static block, which passes it into the descriptor; static initialisers
	 * run in text order.
	 */
	public static final DefaultAdConfigSurrogateSerializer INSTANCE = new DefaultAdConfigSurrogateSerializer();
	public static final PluginGeneratedSerialDescriptor descriptor;

	static {
		PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.DefaultAdConfigSurrogate", INSTANCE, 1);
		desc.addElement("replaceContentDuration", false);
		descriptor = desc;
	}

	@Override
	public KSerializer[] childSerializers() {
		return new KSerializer[] {
				BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE)
		};
	}

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
	public DefaultAdConfigSurrogate deserialize(Decoder decoder) {
		Double duration = null;
		int mask = 0;
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeDecoder decoded = decoder.beginStructure(desc);
		for (int endIndex = 1; endIndex != 0;) {
			int index = decoded.decodeElementIndex(desc);
			// -1 is DECODE_DONE and ends the loop, and any index other than 0 throws
			// UnknownFieldException.
			if (index == -1) {
				endIndex = 0;
			} else {
				if (index != 0) throw new UnknownFieldException(index);
				// A null value in the input decodes to a null Double but still sets mask to 1, so
				// the mask tells an explicit null apart from an absent element.
				duration = decoded.decodeNullableSerializableElement(desc, 0, DoubleSerializer.INSTANCE, duration);
				mask = 1;
			}
		}
		decoded.endStructure(desc);
		// mask is 1 when the element was read and 0 when it was absent, in which case duration is
		// still null.
		return new DefaultAdConfigSurrogate(mask, duration);
	}

	@Override
	public void serialize(Encoder encoder, DefaultAdConfigSurrogate value) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeEncoder encoded = encoder.beginStructure(desc);
		encoded.encodeNullableSerializableElement(desc, 0, DoubleSerializer.INSTANCE, value.replaceContentDuration);
		encoded.endStructure(desc);
	}
}
