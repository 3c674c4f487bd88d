/*
 * Generated-style serializer for SingleSourceAdItemSurrogate, a three-element structure of ad
 * client, offset string and tag string. The descriptor is built with this serializer attached, and
 * childSerializers lists the element serializers in index order, taking the client serializer from
 * the surrogate's lazily created array. serialize writes all three elements in order. deserialize
 * reads indexes in whatever order the decoder reports them, records each in a bitmask and hands
 * that mask to the surrogate's constructor along with the values.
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
import kotlin.Lazy;

import ads.model.AdClient;
import kotlinx.serialization.UnknownFieldException;

public final class SingleSourceAdItemSurrogateSerializer implements GeneratedSerializer {
    public static final SingleSourceAdItemSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        SingleSourceAdItemSurrogateSerializer singleSourceAdItemSurrogateSerializer = new SingleSourceAdItemSurrogateSerializer();
        INSTANCE = singleSourceAdItemSurrogateSerializer;
        // Passing this serializer into the descriptor links the two, so the descriptor can obtain
        // element serializers through childSerializers. All three elements are declared required.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.SingleSourceAdItemSurrogate", singleSourceAdItemSurrogateSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("client", false);
        pluginGeneratedSerialDescriptor.addElement("offset", false);
        pluginGeneratedSerialDescriptor.addElement("tag", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazyArr = SingleSourceAdItemSurrogate.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Position in this array must equal the element index: 0 is client, 1 is offset, 2 is tag.
        return new KSerializer[]{(KSerializer) lazyArr[0].getValue(), stringSerializer, stringSerializer};
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SingleSourceAdItemSurrogate self = (SingleSourceAdItemSurrogate) value;
        PluginGeneratedSerialDescriptor desc = SingleSourceAdItemSurrogateSerializer.descriptor;

        CompositeEncoder structureEncoder = encoder.beginStructure(desc);
        // Uses the same lazy entry as childSerializers, so encoding and decoding of client go
        // through one serializer.
        structureEncoder.encodeSerializableElement(desc, 0, (KSerializer) SingleSourceAdItemSurrogate.childSerializers[0].getValue(), self.client);
        structureEncoder.encodeStringElement(desc, 1, self.offset);
        structureEncoder.encodeStringElement(desc, 2, self.tag);
        structureEncoder.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder cDec = decoder.beginStructure(desc);
        Lazy[] childSerializers = SingleSourceAdItemSurrogate.childSerializers;
        boolean decoding = true;
        // Bits 1, 2 and 4 mark client, offset and tag, so reading all three gives 7.
        int mask = 0;
        String offset = null;
        AdClient client = null;
        String tag = null;

        while (decoding) {
            int idx = cDec.decodeElementIndex(desc);
            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                client = (AdClient) cDec.decodeSerializableElement(desc, 0, (KSerializer) childSerializers[0].getValue(), client);
                mask |= 1;
            } else if (idx == 1) {
                offset = cDec.decodeStringElement(desc, 1);
                mask |= 2;
            } else if (idx == 2) {
                tag = cDec.decodeStringElement(desc, 2);
                mask |= 4;
            } else {
                throw new UnknownFieldException(idx);
            }
        }
        cDec.endStructure(desc);
        // No missing-field check is made in this method; the mask goes to the constructor. With
        // only client and tag present, for example, it receives 5 and a null offset.
        return new SingleSourceAdItemSurrogate(mask, client, offset, tag);
    }
}
