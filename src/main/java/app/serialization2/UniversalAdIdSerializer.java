/*
 * Converts a universal ad id to and from a structure with two nullable string elements, idRegistry
 * and value, under a fixed serial name. Encoding always writes both elements through the nullable
 * string path, whether or not they are null. Decoding accepts them in any order, marks each in a
 * bit of seen and refuses to build the id unless both appeared.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.UnknownFieldException;
import ads.model.UniversalAdId;

public final class UniversalAdIdSerializer implements KSerializer {
    public static final UniversalAdIdSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        UniversalAdIdSerializer universalAdIdSerializer = new UniversalAdIdSerializer();
        INSTANCE = universalAdIdSerializer;
        // No generated serializer is given, so the descriptor knows only the names and optional
        // flags added below.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.UniversalAdId", null, 2);
        // Both elements are marked required, and the mask check in deserialize enforces this.
        pluginDescriptor.addElement("idRegistry", false);
        pluginDescriptor.addElement("value", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        UniversalAdId value = (UniversalAdId) obj;
        // A null id throws NullPointerException before the structure is opened.
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = UniversalAdIdSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDesc);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The nullable path lets a null registry or value be written as an explicit null instead
        // of being skipped.
        composite.encodeNullableSerializableElement(serialDesc, 0, stringSerializer, value.idRegistry);
        composite.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, value.value);
        composite.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = UniversalAdIdSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        boolean reading = true;
        String idRegistry = null;
        String value = null;
        int seen = 0;
        while (reading) {
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    idRegistry = (String) composite.decodeNullableSerializableElement(desc, 0, StringSerializer.INSTANCE, idRegistry);
                    // Bit 1 marks idRegistry and bit 2 marks value; an explicit null still sets
                    // its bit, so it counts as present.
                    seen |= 1;
                    break;
                case 1:
                    value = (String) composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, value);
                    seen |= 2;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(desc);
        // Both fields are required, even though they may be null.
        if (3 != (seen & 3)) {
            // For example, input holding only idRegistry gives seen = 1, and 1 & 3 is 1, not 3, so
            // the helper reports value as missing.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, desc);
            throw null;
        }
        return new UniversalAdId(idRegistry, value);
    }
}
