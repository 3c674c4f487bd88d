/*
 * Maps an Advertiser to a two-element structure of name and id, both nullable strings. Serialize
 * writes both through the nullable string serializer, so a null name or id is still written as an
 * element. Deserialize collects them in any order and sets bit 1 for name and bit 2 for id. It
 * throws unless both bits are set, so a null value is accepted while an absent one is not.
 */
package app.serialization2;

import ads.model.Advertiser;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AdvertiserSerializer implements KSerializer {
    public static final AdvertiserSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        AdvertiserSerializer advertiserSerializer = new AdvertiserSerializer();
        INSTANCE = advertiserSerializer;
        // The element count of 2 must match the addElement calls, whose order puts name at index 0
        // and id at index 1.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.vast.Advertiser", null, 2);
        pluginGeneratedSerialDescriptor.addElement("name", false);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Advertiser advertiser = (Advertiser) value;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // encodeNullableSerializableElement lets the format write an explicit null instead of
        // failing on one.
        beginStructure.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, advertiser.getName());
        beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, advertiser.getId());
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        String name = null;
        String id = null;
        boolean decoding = true;
        int index = 0;
        while (decoding) {
            int tag = beginStructure.decodeElementIndex(serialDescriptor);
            // -1 ends the loop, 0 and 1 are the only known indices, and any other index throws.
            switch (tag) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    // The current name is passed as the old value, and if name appears twice the
                    // value returned by the later read is the one kept.
                    name = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, name);
                    index = index | 1;
                    break;
                case 1:
                    id = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, id);
                    index = index | 2;
                    break;
                default:
                    throw new UnknownFieldException(tag);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // both elements are required
        if (3 != (index & 3)) {
            PluginExceptionsKt.throwMissingFieldException(index, 3, serialDescriptor);
        }
        return new Advertiser(name, id);
    }
}
