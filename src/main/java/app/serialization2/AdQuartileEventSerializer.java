/*
 * Converts an AdQuartileEvent to and from a structure with one required element, "quartile", which
 * holds an AdQuartile enum constant. The static descriptor supplies the element name and index,
 * and both directions pass it to beginStructure and endStructure. Decoding reads elements until
 * the format signals the end and records each one in a bit mask. It builds the event only when bit
 * 1 shows the quartile arrived.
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

import ads.model.AdQuartile;
import app.playback.events.AdQuartileEvent;
import kotlinx.serialization.UnknownFieldException;

public final class AdQuartileEventSerializer implements KSerializer {
    public static final AdQuartileEventSerializer INSTANCE = new AdQuartileEventSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdQuartile", null, 1);
        pluginGeneratedSerialDescriptor.addElement("quartile", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        AdQuartileEvent value = (AdQuartileEvent) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // A new enum serializer over every AdQuartile constant is built on each call. Its serial
        // name must match the one used in deserialize, or the two directions would describe
        // different enums.
        beginStructure.encodeSerializableElement(descriptor2, 0, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", AdQuartile.values()), value.quartile);
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public AdQuartileEvent deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        AdQuartile adQuartile = null;
        int i10 = 0;
        boolean z10 = true;
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            // -1 is the decoder's end-of-structure signal. Any index other than 0 lies outside the
            // descriptor and aborts with UnknownFieldException.
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex != 0) {
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                // The earlier value is passed as the old value, so a repeated quartile element
                // overwrites it and bit 1 stays set.
                adQuartile = (AdQuartile) beginStructure.decodeSerializableElement(descriptor2, 0, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", AdQuartile.values()), adQuartile);
                i10 |= 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Example: input carrying a quartile leaves the mask at 1, so 1 == (1 & 1) and the event
        // is built. Empty input leaves the mask at 0 and falls through.
        if (1 == (i10 & 1)) {
            return new AdQuartileEvent(adQuartile);
        }
        // throwMissingFieldException always throws, naming the fields absent from the mask. The
        // throw null after it is never reached and only gives Java a terminating statement.
        PluginExceptionsKt.throwMissingFieldException(i10, 1, descriptor2);
        throw null;
    }
}
