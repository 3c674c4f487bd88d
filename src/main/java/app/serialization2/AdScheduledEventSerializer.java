package app.serialization2;

import app.playback.events.AdScheduledEvent;
import common.Enums;
import descriptors.SerialDescriptor;
import internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.UnknownFieldException;
import app.dispatch5.KSerializer;

/**
 * Serializer for the ad-scheduled event, with one required int element, "numberOfAds", at index 0.
 */
public final class AdScheduledEventSerializer implements KSerializer {
    public static final AdScheduledEventSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        AdScheduledEventSerializer adScheduledEventSerializer = new AdScheduledEventSerializer();
        INSTANCE = adScheduledEventSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = Enums.newDescriptor("com.bitmovin.player.api.event.PlayerEvent.AdScheduled", null, 1, "numberOfAds", false);
        descriptor = pluginDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(di.s_2 encoder, Object obj) {
        AdScheduledEvent value = (AdScheduledEvent) obj;
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = AdScheduledEventSerializer.descriptor;
        di.s_2 composite = encoder.a(serialDesc);
        composite.n(0, value.numberOfAds, serialDesc);
        composite.x(serialDesc);
    }

    @Override
    public final Object deserialize(ai.b_2 decoder) {
        PluginGeneratedSerialDescriptor desc = AdScheduledEventSerializer.descriptor;
        ai.a composite = decoder.r(desc);
        boolean reading = true;
        // Plain assignment instead of OR is enough with a single element, so seen is only ever 0
        // or 1.
        int seen = 0;
        // The 0 here never reaches the event, because the check below rejects input where index 0
        // was not read.
        int numberOfAds = 0;
        while (reading) {
            int index = composite.s(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    numberOfAds = composite.f(desc, 0);
                    seen = 1;
                    break;
                default:
                    // An index other than -1 or 0 throws UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
        }
        composite.g(desc);
        // The single field is required.
        if (1 != seen) {
            bi.a0_2.m(seen, 1, desc);
            throw null;
        }
        return new AdScheduledEvent(numberOfAds);
    }
}
