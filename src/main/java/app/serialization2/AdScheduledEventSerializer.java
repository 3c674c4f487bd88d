/*
 * Converts an ad-scheduled playback event to and from a structure with a single required integer
 * element, numberOfAds, under a fixed serial name. The static block builds the shared INSTANCE and
 * the descriptor before either method can run, and both methods read that one descriptor. Encoding
 * opens a structure, writes the element at index 0 and closes it. Decoding loops over element
 * indices until the end marker and rejects input that never supplied the element.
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

import app.playback.events.AdScheduledEvent;
import kotlinx.serialization.UnknownFieldException;

public final class AdScheduledEventSerializer implements KSerializer {
    public static final AdScheduledEventSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        AdScheduledEventSerializer adScheduledEventSerializer = new AdScheduledEventSerializer();
        INSTANCE = adScheduledEventSerializer;
        // With null as the generated serializer and 1 as the element count, the descriptor holds
        // exactly the element added next and has no child serializers to consult.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdScheduled", null, 1);
        // false marks the element as not optional, which matches the missing-field check in
        // deserialize.
        pluginDescriptor.addElement("numberOfAds", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AdScheduledEvent value = (AdScheduledEvent) obj;
        // Throws NullPointerException for a null value before any output is started.
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = AdScheduledEventSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDesc);
        composite.encodeIntElement(serialDesc, 0, value.numberOfAds);
        composite.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = AdScheduledEventSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        boolean reading = true;
        int seen = 0;
        int numberOfAds = 0;
        while (reading) {
            // -1 is the decoder's end-of-structure marker; any index other than -1 or 0 is outside
            // the descriptor and raises UnknownFieldException.
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    numberOfAds = composite.decodeIntElement(desc, 0);
                    // Plain assignment is enough because there is only one bit to track; a
                    // repeated element simply overwrites numberOfAds.
                    seen = 1;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(desc);
        // The single field is required.
        if (1 != seen) {
            // For example, an empty structure leaves seen at 0, so the helper reports numberOfAds
            // as missing and the return below is never reached.
            PluginExceptionsKt.throwMissingFieldException(seen, 1, desc);
            throw null;
        }
        return new AdScheduledEvent(numberOfAds);
    }
}
