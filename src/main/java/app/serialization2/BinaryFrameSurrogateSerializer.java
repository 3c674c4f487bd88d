/*
 * Encodes a BinaryFrameSurrogate as a three-element structure: a byte array named data, then a
 * string id and a string type. The static block builds the shared instance and a descriptor that
 * refers back to it, and childSerializers lists the element serializers in the same order.
 * Deserialize reads elements in whatever order the input gives them and tracks the ones it saw in
 * a bitmask. It passes that mask to the BinaryFrameSurrogate constructor without checking it here.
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

public final class BinaryFrameSurrogateSerializer implements GeneratedSerializer {
    public static final BinaryFrameSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        BinaryFrameSurrogateSerializer binaryFrameSurrogateSerializer = new BinaryFrameSurrogateSerializer();
        INSTANCE = binaryFrameSurrogateSerializer;
        // Passing this serializer lets the descriptor derive element descriptors from
        // childSerializers, and the count of 3 matches the three addElement calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.BinaryFrameSurrogate", binaryFrameSurrogateSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        BinaryFrameSurrogate binaryFrameSurrogate = (BinaryFrameSurrogate) value;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // The byte array goes through ByteArraySerializer as a serializable element, since
        // CompositeEncoder has no typed element call for arrays.
        beginStructure.encodeSerializableElement(serialDescriptor, 0, ByteArraySerializer.INSTANCE, binaryFrameSurrogate.getData());
        beginStructure.encodeStringElement(serialDescriptor, 1, binaryFrameSurrogate.getId());
        beginStructure.encodeStringElement(serialDescriptor, 2, binaryFrameSurrogate.getType());
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the descriptor indices: data at 0, id at 1 and type at 2.
        return new KSerializer[]{ByteArraySerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        byte[] data = null;
        String id = null;
        String type = null;
        boolean decoding = true;
        int index = 0;
        while (decoding) {
            int tag = beginStructure.decodeElementIndex(serialDescriptor);
            // Any index other than -1 names an element, and -1 means the structure is finished.
            if (tag != -1) {
                if (tag == 0) {
                    data = (byte[]) beginStructure.decodeSerializableElement(serialDescriptor, 0, ByteArraySerializer.INSTANCE, data);
                    // The bits are data 1, id 2 and type 4, so reading all three gives 7.
                    index |= 1;
                } else if (tag == 1) {
                    id = beginStructure.decodeStringElement(serialDescriptor, 1);
                    index |= 2;
                } else if (tag == 2) {
                    type = beginStructure.decodeStringElement(serialDescriptor, 2);
                    index |= 4;
                } else {
                    throw new UnknownFieldException(tag);
                }
            } else {
                decoding = false;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // The arguments go mask, id, type, data, which is not the element order; for input with
        // only id and type the mask is 6 and data is still null.
        return new BinaryFrameSurrogate(index, id, type, data);
    }
}
