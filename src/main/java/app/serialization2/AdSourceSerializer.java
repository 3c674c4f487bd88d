/*
 * Turns an AdSource into a four-element structure and back: element 0 is the ad client type,
 * written by the AdClient companion serializer, element 1 is the tag string, and elements 2 and 3
 * are the two double timeouts. Both directions use the same static descriptor, whose element
 * indexes fix the positions that serialize writes and deserialize reads. Decoding records each
 * element it reads in a bitmask, fails when type or tag is absent, and fills an absent timeout
 * with 8.0. That is the same value serialize may leave out, so a skipped timeout comes back
 * unchanged.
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

import ads.model.AdClient;
import ads.model.AdSource;
import kotlinx.serialization.UnknownFieldException;

/**
 * Serializer for {@link AdSource}. The two timeouts default to 8.0 and are only
 * written when they differ from it or when the encoder asks for defaults.
 */
public final class AdSourceSerializer implements KSerializer {
    public static final AdSourceSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        INSTANCE = new AdSourceSerializer();
        // The last argument is the element count, and the boolean on each addElement marks the two
        // timeouts as optional, which lets input omit them. The order of these calls sets indexes
        // 0 to 3, which serialize and deserialize hard-code.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.AdSource", null, 4);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        pluginGeneratedSerialDescriptor.addElement("tag", false);
        pluginGeneratedSerialDescriptor.addElement("vastLoadTimeout", true);
        pluginGeneratedSerialDescriptor.addElement("videoLoadTimeout", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        AdSource self = (AdSource) value;

        CompositeEncoder structureEncoder = encoder.beginStructure(descriptor);
        structureEncoder.encodeSerializableElement(descriptor, 0, (KSerializer) AdClient.Companion.serializer(), self.getType());
        structureEncoder.encodeStringElement(descriptor, 1, self.getTag());

        // Double.compare is used rather than != so that NaN counts as different from 8.0 and is
        // written. Example: a timeout of 8.0 is skipped unless the encoder asks for defaults,
        // while 5.0 is always written.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 2) || Double.compare(self.getVastLoadTimeout(), 8.0) != 0) {
            structureEncoder.encodeDoubleElement(descriptor, 2, self.getVastLoadTimeout());
        }
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 3) || Double.compare(self.getVideoLoadTimeout(), 8.0) != 0) {
            structureEncoder.encodeDoubleElement(descriptor, 3, self.getVideoLoadTimeout());
        }
        structureEncoder.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        boolean decoding = true;
        AdClient client = null;
        String content = null;
        // offset is a bitmask of decoded elements, not a position: 1 is type, 2 is tag, 4 is
        // vastLoadTimeout and 8 is videoLoadTimeout.
        int offset = 0;
        double vastLoadTimeout = 0.0;
        double videoLoadTimeout = 0.0;

        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder cDec = decoder.beginStructure(desc);
        while (decoding) {
            int idx = cDec.decodeElementIndex(desc);
            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                client = (AdClient) cDec.decodeSerializableElement(desc, 0, (KSerializer) AdClient.Companion.serializer(), client);
                offset |= 1;
            } else if (idx == 1) {
                content = cDec.decodeStringElement(desc, 1);
                offset |= 2;
            } else if (idx == 2) {
                vastLoadTimeout = cDec.decodeDoubleElement(desc, 2);
                offset |= 4;
            } else if (idx == 3) {
                videoLoadTimeout = cDec.decodeDoubleElement(desc, 3);
                offset |= 8;
            } else {
                throw new UnknownFieldException(idx);
            }
        }

        cDec.endStructure(desc);
        // type and tag are required
        if (3 != (offset & 3)) {
            // Example: input with type, tag and videoLoadTimeout gives offset 1|2|8 = 11, and 11 &
            // 3 = 3 passes. Without tag it is 9, and 9 & 3 = 1, so the helper throws; the throw
            // null only closes the branch for the compiler.
            PluginExceptionsKt.throwMissingFieldException(offset, 3, desc);
            throw null;
        }
        if ((offset & 4) == 0) {
            vastLoadTimeout = 8.0d;
        }
        double defaultValue_1 = vastLoadTimeout;
        if ((offset & 8) == 0) {
            videoLoadTimeout = 8.0d;
        }
        double defaultValue_2 = videoLoadTimeout;
        return new AdSource(client, content, defaultValue_1, defaultValue_2);
    }
}
