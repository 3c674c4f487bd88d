/*
 * Converts the CueEventSurrogate to and from a six-element structure. It holds start and end
 * doubles, three optional nullable elements for text, html and an Android Bitmap image, and a
 * required CueSettings element. The serializers for the image and CueSettings elements come from
 * the surrogate's lazy childSerializers table at slots 4 and 5. Serialize leaves out text, html
 * and image when they are null, and deserialize then keeps them null with their mask bits clear.
 */
package app.serialization2;

import android.graphics.Bitmap;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import app.vtt.CueSettings;
import kotlin.Lazy;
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
import kotlinx.serialization.internal.StringSerializer;

public final class CueEventSerializer implements GeneratedSerializer<CueEventSurrogate> {
	/**
	 * Declared before the static block, which passes it into the descriptor.
	 */
	public static final CueEventSerializer INSTANCE = new CueEventSerializer();
	public static final PluginGeneratedSerialDescriptor descriptor;

	static {
		PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.CueEventSurrogate", INSTANCE, 6);
		desc.addElement("start", false);
		desc.addElement("end", false);
		// Elements 2 to 4 are marked optional, so they may be absent from the input; start, end
		// and vtt are required.
		desc.addElement("text", true);
		desc.addElement("html", true);
		desc.addElement("image", true);
		desc.addElement("vtt", false);
		descriptor = desc;
	}

	@Override
	public KSerializer[] childSerializers() {
		// Slot order must match descriptor indices, and the image serializer is wrapped nullable
		// because that element may hold null.
		Lazy<KSerializer> vttCueSerializer = CueEventSurrogate.childSerializers[5];
		Lazy<KSerializer> imageSerializer = CueEventSurrogate.childSerializers[4];
		return new KSerializer[] {
				DoubleSerializer.INSTANCE,
				DoubleSerializer.INSTANCE,
				BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
				BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE),
				BuiltinSerializersKt.getNullable(imageSerializer.getValue()),
				vttCueSerializer.getValue()
		};
	}

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
	public CueEventSurrogate deserialize(Decoder decoder) {
		// These are held as Number boxing 0.0, so a missing start or end reaches the constructor
		// as 0.0 with its mask bit clear.
		Number start = 0.0;
		Number end = 0.0;
		String text = null;
		String html = null;
		Bitmap image = null;
		CueSettings vttCue = null;
		// Bit n marks element n as read; for example, a cue with only start, end and vtt gives 1 |
		// 2 | 32 = 35.
		int mask = 0;
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeDecoder decoded = decoder.beginStructure(desc);
		Lazy<KSerializer> imageSerializer = CueEventSurrogate.childSerializers[4];
		Lazy<KSerializer> vttCueSerializer = CueEventSurrogate.childSerializers[5];
		for (int endIndex = 1; endIndex != 0;) {
			int index = decoded.decodeElementIndex(desc);
			switch (index) {
				case CompositeDecoder.DECODE_DONE -> endIndex = 0;
				case 0 -> {
					start = decoded.decodeDoubleElement(desc, 0);
					mask |= 1;
				}
				case 1 -> {
					end = decoded.decodeDoubleElement(desc, 1);
					mask |= 2;
				}
				case 2 -> {
					text = decoded.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, text);
					mask |= 4;
				}
				case 3 -> {
					html = decoded.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, html);
					mask |= 8;
				}
				case 4 -> {
					image = (Bitmap) decoded.decodeNullableSerializableElement(desc, 4, imageSerializer.getValue(), image);
					mask |= 16;
				}
				case 5 -> {
					vttCue = (CueSettings) decoded.decodeSerializableElement(desc, 5, vttCueSerializer.getValue(), vttCue);
					mask |= 32;
				}
				default -> throw new UnknownFieldException(index);
			}
		}
		decoded.endStructure(desc);
		// doubleValue turns the Number locals back into primitive doubles.
		return new CueEventSurrogate(mask, start.doubleValue(), end.doubleValue(), text, html, image, vttCue);
	}

	@Override
	public void serialize(Encoder encoder, CueEventSurrogate value) {
		PluginGeneratedSerialDescriptor desc = descriptor;
		CompositeEncoder encoded = encoder.beginStructure(desc);
		encoded.encodeDoubleElement(desc, 0, value.start);
		encoded.encodeDoubleElement(desc, 1, value.end);
		String text = value.text;
		// A null text is skipped rather than written, and shouldEncodeElementDefault is not
		// consulted, so a null optional element never appears in the output.
		if (text != null) {
			encoded.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, text);
		}
		String html = value.html;
		if (html != null) {
			encoded.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, html);
		}
		Bitmap image = value.image;
		Lazy<KSerializer> imageSerializer = CueEventSurrogate.childSerializers[4];
		if (image != null) {
			encoded.encodeNullableSerializableElement(desc, 4, imageSerializer.getValue(), image);
		}
		Lazy<KSerializer> vttCueSerializer = CueEventSurrogate.childSerializers[5];
		// The vtt element is required and is written without a null check.
		encoded.encodeSerializableElement(desc, 5, vttCueSerializer.getValue(), value.vtt);
		encoded.endStructure(desc);
	}
}
