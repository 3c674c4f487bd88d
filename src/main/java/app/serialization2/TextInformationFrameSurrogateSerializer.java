package app.serialization2;

import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for TextInformationFrameSurrogate with four elements. The position of each name in
 * the static block is the index that b and d use for it.
 */
public final class TextInformationFrameSurrogateSerializer implements bi.C_2 {
    public static final TextInformationFrameSurrogateSerializer INSTANCE;
    public static final bi.c0_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        TextInformationFrameSurrogateSerializer textInformationFrameSurrogateSerializer = new TextInformationFrameSurrogateSerializer();
        INSTANCE = textInformationFrameSurrogateSerializer;
        // The 4 here matches the four names added below and the four entries returned by c().
        bi.c0_2 pluginGeneratedSerialDescriptor = new bi.c0_2("com.bitmovin.player.json.serializers.TextInformationFrameSurrogate", textInformationFrameSurrogateSerializer, 4);
        pluginGeneratedSerialDescriptor.j("description", false);
        pluginGeneratedSerialDescriptor.j("value", false);
        pluginGeneratedSerialDescriptor.j("id", false);
        pluginGeneratedSerialDescriptor.j("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Xh.c_2[] c() {
        bi.o0 stringSerializer = bi.o0.a;
        // Entries follow element order. Only element 0, description, goes through Ie.a.E, and it
        // is also the only element written and read with a serializer passed in.
        return new Xh.c_2[]{Ie.a.E(stringSerializer), stringSerializer, stringSerializer, stringSerializer};
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        TextInformationFrameSurrogate self = (TextInformationFrameSurrogate) value;

        di.s_2 structureEncoder = encoder.a(descriptor);

        //writing into the encoder
        structureEncoder.r(descriptor, 0, bi.o0.a, self.description);
        structureEncoder.w(descriptor, 1, self.value);
        structureEncoder.w(descriptor, 2, self.id);
        structureEncoder.w(descriptor, 3, self.type);
        structureEncoder.x(descriptor);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        ai.a compositeDecoder = decoder.r(descriptor);
        String description = null;
        boolean decoding = true;
        // Bits mark which elements were read
        int i_string = 0;
        String content = null;
        String obj_string = null;
        String same = null;

        // Elements are read in whatever order they arrive until the index is -1. Any index above 3
        // throws UnknownFieldException.
        while (decoding) {
            int indexParsed = compositeDecoder.s(descriptor);

            if (indexParsed != -1) {
                if (indexParsed != 0) {
                    if (indexParsed != 1) {
                        if (indexParsed != 2) {
                            if (indexParsed != 3) {
                                throw new UnknownFieldException(indexParsed);
                            }
                            same = compositeDecoder.v(descriptor, 3);
                            // Each element sets its own bit: description 1, value 2, id 4, type 8.
                            // Reading only value and id leaves 6.
                            i_string |= 8;
                        } else {
                            obj_string = compositeDecoder.v(descriptor, 2);
                            i_string |= 4;
                        }
                    } else {
                        content = compositeDecoder.v(descriptor, 1);
                        i_string |= 2;
                    }
                } else {
                    description = (String) compositeDecoder.A(descriptor, 0, bi.o0.a, description);
                    i_string |= 1;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.g(descriptor);
        // The mask goes fourth, between id and type, following the constructor's order. Nothing
        // here checks which elements were read, so any unread string stays null.
        return new TextInformationFrameSurrogate(description, content, obj_string, i_string, same);
    }
}
