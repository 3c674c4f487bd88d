/*
 * Converts the ChapterTocFrameSurrogate to and from an eight-element structure: a string, two
 * booleans, two arrays, an int and two strings. The serializers for the two arrays come from the
 * surrogate's lazy childSerializers table. The static block fixes indices 0 to 7, and
 * childSerializers, deserialize and serialize all follow that order. Every element is marked
 * required and is always written.
 */
package app.serialization2;

import metadata.id3.Id3Frame;
import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ChapterTocFrameSurrogateSerializer implements GeneratedSerializer<ChapterTocFrameSurrogate> {
	/**
	 * Declared before the static block, which passes it into the descriptor; Java runs static
	 * initialisers in text order.
	 */
	public static final ChapterTocFrameSurrogateSerializer INSTANCE = new ChapterTocFrameSurrogateSerializer();
	public static final PluginGeneratedSerialDescriptor descriptor;

	static {
		PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ChapterTocFrameSurrogate", INSTANCE, 8);
		desc.addElement("elementId", false);
		desc.addElement("isRoot", false);
		desc.addElement("isOrdered", false);
		desc.addElement("children", false);
		desc.addElement("subFrames", false);
		desc.addElement("subFrameCount", false);
		desc.addElement("id", false);
		desc.addElement("type", false);
		descriptor = desc;
	}

	@Override
	public KSerializer[] childSerializers() {
		// Slots 3 and 4 come from the surrogate's lazy serializers, so this array and the decoder
		// use the same serializers for children and subFrames.
		return new KSerializer[]{StringSerializer.INSTANCE,
				BooleanSerializer.INSTANCE,
				BooleanSerializer.INSTANCE,
				ChapterTocFrameSurrogate.childSerializers[3].getValue(),
				ChapterTocFrameSurrogate.childSerializers[4].getValue(),
				IntSerializer.INSTANCE,
				StringSerializer.INSTANCE,
				StringSerializer.INSTANCE
		};
	}

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
	public ChapterTocFrameSurrogate deserialize(Decoder decoder) {
		// Primitive locals start at false and 0 and reference locals at null; an element missing
		// from the input keeps its starting value and leaves its mask bit clear.
		boolean isRoot = false;
		boolean isOrdered = false;
		int elementCount = 0;
		String elementId = null;
		String frameId = null;
		String frameType = null;
		String[] children = null;
		Id3Frame[] subFrames = null;
		// Bit n marks element n as read; for example, reading elementId, isRoot and subFrameCount
		// gives 1 | 2 | 32 = 35.
		int mask = 0;
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeDecoder decoded = decoder.beginStructure(desc);
		// The lazy holders are fetched once before the loop, but getValue is called only when
		// element 3 or 4 actually appears.
		Lazy<? extends KSerializer> childrenSerializer = ChapterTocFrameSurrogate.childSerializers[3];
		Lazy<? extends KSerializer> subFramesSerializer = ChapterTocFrameSurrogate.childSerializers[4];
		// Loops until DECODE_DONE, so elements may come in any order; an index above 7 throws
		// UnknownFieldException.
		for (int endIndex = 1; endIndex != 0;) {
			int index = decoded.decodeElementIndex(desc);
			switch (index) {
				case CompositeDecoder.DECODE_DONE -> endIndex = 0;
				case 0 -> {
					elementId = decoded.decodeStringElement(desc, 0);
					mask |= 1;
				}
				case 1 -> {
					isRoot = decoded.decodeBooleanElement(desc, 1);
					mask |= 2;
				}
				case 2 -> {
					isOrdered = decoded.decodeBooleanElement(desc, 2);
					mask |= 4;
				}
				case 3 -> {
					children = (String[]) decoded.decodeSerializableElement(desc, 3, childrenSerializer.getValue(), children);
					mask |= 8;
				}
				case 4 -> {
					subFrames = (Id3Frame[]) decoded.decodeSerializableElement(desc, 4, subFramesSerializer.getValue(), subFrames);
					mask |= 16;
				}
				case 5 -> {
					// Element 5 is named subFrameCount in the descriptor and is read into
					// elementCount, which fills that slot in the constructor.
					elementCount = decoded.decodeIntElement(desc, 5);
					mask |= 32;
				}
				case 6 -> {
					frameId = decoded.decodeStringElement(desc, 6);
					mask |= 64;
				}
				case 7 -> {
					frameType = decoded.decodeStringElement(desc, 7);
					mask |= 128;
				}
				default -> throw new UnknownFieldException(index);
			}
		}
		decoded.endStructure(desc);
		// Constructor arguments follow descriptor order, with the read mask first.
		return new ChapterTocFrameSurrogate(mask, elementId, isRoot, isOrdered, children, subFrames, elementCount, frameId, frameType);
	}

	@Override
	public void serialize(Encoder encoder, ChapterTocFrameSurrogate value) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeEncoder encoded = encoder.beginStructure(desc);
		// All eight elements are written in index order, whatever their values.
		encoded.encodeStringElement(desc, 0, value.elementId);
		encoded.encodeBooleanElement(desc, 1, value.isRoot);
		encoded.encodeBooleanElement(desc, 2, value.isOrdered);
		Lazy<? extends KSerializer> childrenSerializer = ChapterTocFrameSurrogate.childSerializers[3];
		encoded.encodeSerializableElement(desc, 3, childrenSerializer.getValue(), value.children);
		Lazy<? extends KSerializer> subFramesSerializer = ChapterTocFrameSurrogate.childSerializers[4];
		encoded.encodeSerializableElement(desc, 4, subFramesSerializer.getValue(), value.subFrames);
		encoded.encodeIntElement(desc, 5, value.subFrameCount);
		encoded.encodeStringElement(desc, 6, value.frameId);
		encoded.encodeStringElement(desc, 7, value.frameType);
		encoded.endStructure(desc);
	}
}
