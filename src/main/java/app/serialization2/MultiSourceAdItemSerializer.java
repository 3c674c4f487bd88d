/*
 * Reads and writes MultiSourceAdItemSurrogate as a three-element structure: client, offset and
 * tag. The static block builds a shared instance and a descriptor that refers back to it. Client
 * and tag use serializers stored lazily at slots 0 and 2 of the surrogate's childSerializers
 * array, while offset is a plain string. Encoding writes the elements in index order. Decoding
 * accepts them in any order, sets one mask bit per element, and passes the mask with the values to
 * the surrogate constructor.
 */
package app.serialization2;

import java.util.List;

import ads.model.AdClient;
import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class MultiSourceAdItemSerializer implements GeneratedSerializer {
    public static final MultiSourceAdItemSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        MultiSourceAdItemSerializer multiSourceAdItemSerializer = new MultiSourceAdItemSerializer();
        INSTANCE = multiSourceAdItemSerializer;
        // The count 3 matches the three addElement calls below, and all three elements are
        // required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.MultiSourceAdItemSurrogate", multiSourceAdItemSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("client", false);
        pluginGeneratedSerialDescriptor.addElement("offset", false);
        pluginGeneratedSerialDescriptor.addElement("tag", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        MultiSourceAdItemSurrogate surrogate = (MultiSourceAdItemSurrogate) value;
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // Only slots 0 and 2 of the lazy array are read. Slot 1 is not needed, since offset uses
        // encodeStringElement.
        Lazy[] kSerializer = MultiSourceAdItemSurrogate.childSerializers;
        beginStructure.encodeSerializableElement(descriptor2, 0, (KSerializer) kSerializer[0].getValue(), surrogate.client);
        beginStructure.encodeStringElement(descriptor2, 1, surrogate.offset);
        beginStructure.encodeSerializableElement(descriptor2, 2, (KSerializer) kSerializer[2].getValue(), surrogate.tag);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] kSerializer = MultiSourceAdItemSurrogate.childSerializers;
        // Slot order must follow element order: client, offset, tag.
        return new KSerializer[]{(KSerializer) kSerializer[0].getValue(), StringSerializer.INSTANCE, (KSerializer) kSerializer[2].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(descriptor2);
        Lazy[] kSerializer = MultiSourceAdItemSurrogate.childSerializers;
        String strDecodeStringElement = null;
        boolean zDecodeBooleanElement = true;
        AdClient adClient = null;
        List list = null;
        int iDecodeElementIndex = 0;
        while (zDecodeBooleanElement) {
            // Indices arrive in input order, and -1 means there are no more elements.
            int iDecodeElementIndex2 = compositeDecoderBeginStructure.decodeElementIndex(descriptor2);
            if (iDecodeElementIndex2 == -1) {
                zDecodeBooleanElement = false;
            } else if (iDecodeElementIndex2 == 0) {
                // The client read so far, null at first, is handed in as the previous value.
                adClient = (AdClient) compositeDecoderBeginStructure.decodeSerializableElement(descriptor2, 0, (KSerializer) kSerializer[0].getValue(), adClient);
                iDecodeElementIndex |= 1;
            } else if (iDecodeElementIndex2 == 1) {
                strDecodeStringElement = compositeDecoderBeginStructure.decodeStringElement(descriptor2, 1);
                iDecodeElementIndex |= 2;
            } else {
                if (iDecodeElementIndex2 != 2) {
                    // Any index beyond 2 has no element, so decoding is aborted with
                    // UnknownFieldException.
                    throw new UnknownFieldException(iDecodeElementIndex2);
                }
                // tag is decoded as a List using the lazy serializer from slot 2.
                list = (List) compositeDecoderBeginStructure.decodeSerializableElement(descriptor2, 2, (KSerializer) kSerializer[2].getValue(), list);
                // With client, offset and tag all present, the mask becomes 1 | 2 | 4 = 7.
                iDecodeElementIndex |= 4;
            }
        }
        compositeDecoderBeginStructure.endStructure(descriptor2);
        // Missing elements leave their locals null. No check is made here, and the mask is passed
        // to the constructor first.
        return new MultiSourceAdItemSurrogate(iDecodeElementIndex, adClient, strDecodeStringElement, list);
    }
}
