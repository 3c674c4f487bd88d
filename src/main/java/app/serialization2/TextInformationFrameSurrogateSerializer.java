/*
 * Reads and writes a TextInformationFrameSurrogate as four string elements, description, value, id
 * and type, with only description allowed to be null. The descriptor is built with this serializer
 * attached, and childSerializers supplies the per-element serializers in index order. serialize
 * writes every element. deserialize collects whatever the decoder reports into locals plus a
 * bitmask, which it passes to the surrogate constructor.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.UnknownFieldException;

public final class TextInformationFrameSurrogateSerializer implements GeneratedSerializer {
    public static final TextInformationFrameSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        TextInformationFrameSurrogateSerializer textInformationFrameSurrogateSerializer = new TextInformationFrameSurrogateSerializer();
        INSTANCE = textInformationFrameSurrogateSerializer;
        // All four elements are declared required, and the order of the addElement calls fixes the
        // indexes 0 to 3 used below.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.TextInformationFrameSurrogate", textInformationFrameSurrogateSerializer, 4);
        pluginGeneratedSerialDescriptor.addElement("description", false);
        pluginGeneratedSerialDescriptor.addElement("value", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Index 0 is wrapped with getNullable so that a null description can be written and read;
        // the other three are plain string serializers.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        TextInformationFrameSurrogate self = (TextInformationFrameSurrogate) value;

        CompositeEncoder structureEncoder = encoder.beginStructure(descriptor);

        //writing into the encoder
        structureEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, self.description);
        // value, id and type are written as plain string elements, unlike description, which uses
        // the nullable path.
        structureEncoder.encodeStringElement(descriptor, 1, self.value);
        structureEncoder.encodeStringElement(descriptor, 2, self.id);
        structureEncoder.encodeStringElement(descriptor, 3, self.type);
        structureEncoder.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        String description = null;
        boolean decoding = true;
        // Bits mark which elements were read
        int i_string = 0;
        String content = null;
        String obj_string = null;
        String same = null;

        while (decoding) {
            // Indexes come back until -1. The nested ifs test -1 first, then 0 to 3, and anything
            // above 3 throws.
            int indexParsed = compositeDecoder.decodeElementIndex(descriptor);

            if (indexParsed != -1) {
                if (indexParsed != 0) {
                    if (indexParsed != 1) {
                        if (indexParsed != 2) {
                            if (indexParsed != 3) {
                                throw new UnknownFieldException(indexParsed);
                            }
                            same = compositeDecoder.decodeStringElement(descriptor, 3);
                            i_string |= 8;
                        } else {
                            obj_string = compositeDecoder.decodeStringElement(descriptor, 2);
                            i_string |= 4;
                        }
                    } else {
                        content = compositeDecoder.decodeStringElement(descriptor, 1);
                        i_string |= 2;
                    }
                } else {
                    // The current description is passed as the previous value. An explicit null in
                    // the input yields null with bit 1 still set, which is distinct from an absent
                    // element.
                    description = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, description);
                    i_string |= 1;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.endStructure(descriptor);
        // The argument order is description, value, id, then the mask, then type, so the mask sits
        // fourth rather than first. Example: all four elements present gives 1|2|4|8 = 15.
        return new TextInformationFrameSurrogate(description, content, obj_string, i_string, same);
    }
}
