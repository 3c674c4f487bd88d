package app.serialization2;

import java.util.List;

import ads.manager.ImaAdData;
import ads.vast.AdSystem;
import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Encode-only serializer for ImaAdData. The value is copied field by field into an
 * AdDataSurrogate, and the surrogate's serializer does the writing.
 */
public final class DefaultImaAdDataSerializer implements KSerializer {
    public static final DefaultImaAdDataSerializer INSTANCE = new DefaultImaAdDataSerializer();
    /**
     * Taking the surrogate's descriptor keeps the reported shape identical to what serialize
     * emits.
     */
    public static final SerialDescriptor descriptor = AdDataSurrogate.Companion.serializer().getDescriptor();

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ImaAdData imaAdData = (ImaAdData) value;
        var verification = imaAdData.verification;
        Integer bitrate = imaAdData.bitrate;
        AdSystem adSystem = imaAdData.adSystem;
        String[] wrapperAdIds = imaAdData.wrapperAdIds;
        List universalAdIds = imaAdData.universalAdIds;
        List extensions = imaAdData.extensions;
        var advertiser = imaAdData.advertiser;
        var creative = imaAdData.creative;
        var pricing = imaAdData.pricing;
        String mimeType = imaAdData.mimeType;
        String traffickingParameters = imaAdData.traffickingParameters;
        String mediaFileUrl = imaAdData.mediaFileUrl;
        String adTitle = imaAdData.adTitle;
        String dealId = imaAdData.dealId;
        // The argument order follows the surrogate constructor, not the order of the reads above;
        // mimeType comes first.
        AdDataSurrogate adDataSurrogate = new AdDataSurrogate(mimeType, bitrate, traffickingParameters, mediaFileUrl, adTitle, adSystem, wrapperAdIds, universalAdIds, extensions, dealId, advertiser, creative, pricing, verification);
        encoder.encodeSerializableValue(AdDataSurrogate.Companion.serializer(), adDataSurrogate);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Reading this type back always fails.
        throw new NotImplementedError("Deserializing DefaultImaAdData not implemented");
    }
}
