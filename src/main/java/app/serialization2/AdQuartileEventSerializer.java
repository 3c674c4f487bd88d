package app.serialization2;

import ai.CompositeDecoder;
import ai.Decoder;
import ads.model.AdQuartile;
import Xh.KSerializer;
import app.playback.events.AdQuartileEvent;
import bi.PluginGeneratedSerialDescriptor;
import descriptors.DescriptorFactory;
import kotlinx.serialization.UnknownFieldException;
import Zh.SerialDescriptor;

/**
 * Wraps one required AdQuartile enum value.
 */
public final class AdQuartileEventSerializer implements KSerializer {
    public static final AdQuartileEventSerializer INSTANCE = new AdQuartileEventSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = DescriptorFactory.createWithFirstElement("com.bitmovin.player.api.event.PlayerEvent.AdQuartile", null, 1, "quartile", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(di.s_2 encoder, Object obj) {
        AdQuartileEvent value = (AdQuartileEvent) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        di.s_2 beginStructure = encoder.a(descriptor2);
        // A new enum serializer is built on each call. Its name string must match the one passed
        // in deserialize.
        beginStructure.s(descriptor2, 0, bi.a0_2.createSimpleEnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", AdQuartile.values()), value.quartile);
        beginStructure.x(descriptor2);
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
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex != 0) {
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                // The previous adQuartile is passed along, so a repeated element receives the
                // value already decoded.
                adQuartile = (AdQuartile) beginStructure.decodeSerializableElement(descriptor2, 0, bi.a0_2.createSimpleEnumSerializer("com.bitmovin.player.api.advertising.AdQuartile", AdQuartile.values()), adQuartile);
                i10 |= 1;
            }
        }
        beginStructure.endStructure(descriptor2);
        // The event is built only when a quartile was decoded; otherwise the missing-field error
        // is raised.
        if (1 == (i10 & 1)) {
            return new AdQuartileEvent(adQuartile);
        }
        bi.a0_2.throwMissingFieldException(i10, 1, descriptor2);
        throw null;
    }
}
