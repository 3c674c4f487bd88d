/*
 * Converts AdTag values to and from a two-element structure through kotlinx.serialization, with
 * url at index 0 and type at index 1. The static block builds the single shared instance and its
 * descriptor. serialize and deserialize both address elements by that descriptor's indices, so
 * every index passed to an encode or decode call must stay in step with the order of the
 * addElement calls. Decoding records which elements arrived in a bit mask and rejects input that
 * lacks either one.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import ads.model.AdTag;
import ads.model.AdTagType;
import kotlinx.serialization.UnknownFieldException;

public final class AdTagSerializer implements KSerializer {
    public static final AdTagSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        AdTagSerializer adTagSerializer = new AdTagSerializer();
        INSTANCE = adTagSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.AdTag", null, 2);
        // The false flag marks each element as not optional, so the descriptor reports both as
        // required.
        pluginGeneratedSerialDescriptor.addElement("url", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AdTag self = (AdTag) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        output.encodeStringElement(desc, 0, self.url);
        // The enum serializer is built anew on each call from AdTagType.values(), so its elements
        // follow the enum's declaration order.
        output.encodeSerializableElement(desc, 1, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.advertising.AdTagType", AdTagType.values()), self.type);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        String url = null;
        boolean reading = true;
        AdTagType adTagType = null;
        int mask = 0;
        while (reading) {
            // Returns -1 once the input has no more elements; a repeated element is decoded again
            // and overwrites the earlier value.
            int index = beginStructure.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    adTagType = (AdTagType) beginStructure.decodeSerializableElement(serialDescriptor, 1, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.advertising.AdTagType", AdTagType.values()), adTagType);
                    mask |= 2;
                } else {
                    url = beginStructure.decodeStringElement(serialDescriptor, 0);
                    mask |= 1;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // both url and type are required
        if (3 != (mask & 3)) {
            // Example: input holding only url leaves mask at 1, and 1 & 3 is 1, so this helper
            // throws a MissingFieldException naming type; the throw null after it is never
            // reached.
            PluginExceptionsKt.throwMissingFieldException(mask, 3, serialDescriptor);
            throw null;
        }
        return new AdTag(url, adTagType);
    }
}
