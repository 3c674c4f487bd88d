/*
 * Writes ad data held in an AdController through a surrogate, and reports that surrogate's
 * descriptor so format code sees the shape that is actually emitted. Decoding is not supported and
 * always throws.
 */
package app.serialization2;

import java.util.List;

import ads.manager.AdController;
import ads.model.AdSystem;
import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Encode-only serializer for the IMA ad data (AdController). The value is copied field by field into an
 * AdDataSurrogate, and the surrogate's serializer does the writing.
 */
public final class DefaultImaAdDataSerializer implements KSerializer {
    public static final DefaultImaAdDataSerializer INSTANCE = new DefaultImaAdDataSerializer();
    public static final SerialDescriptor descriptor = AdDataSurrogate.Companion.serializer().getDescriptor();

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The cast assumes an AdController. Any other type fails with ClassCastException before
        // anything is written.
        AdController imaAdData = (AdController) value;
        var survey = imaAdData.getSurvey();
        Integer bitrate = imaAdData.getBitrate();
        AdSystem adSystem = imaAdData.getAdSystem();
        // wrapperAdIds is an array while the other two wrapper fields are lists, and each is
        // forwarded as it is.
        String[] wrapperAdIds = imaAdData.getWrapperAdIds();
        List wrapperAdSystems = imaAdData.getWrapperAdSystems();
        List wrapperCreativeIds = imaAdData.getWrapperCreativeIds();
        var advertiser = imaAdData.getAdvertiser();
        var creative = imaAdData.getCreative();
        var delivery = imaAdData.getDelivery();
        String mimeType = imaAdData.getMimeType();
        String dealId = imaAdData.getDealId();
        String traffickingParameters = imaAdData.getTraffickingParameters();
        String adTitle = imaAdData.getAdTitle();
        String adDescription = imaAdData.getAdDescription();
        // The constructor order differs from the getter calls above. Mime type, bitrate, deal id,
        // trafficking parameters, title and ad system come first, then the three wrapper fields
        // and the description, with advertiser, creative, delivery and survey last.
        AdDataSurrogate adDataSurrogate = new AdDataSurrogate(mimeType, bitrate, dealId, traffickingParameters, adTitle, adSystem, wrapperAdIds, wrapperAdSystems, wrapperCreativeIds, adDescription, advertiser, creative, delivery, survey);
        encoder.encodeSerializableValue(AdDataSurrogate.Companion.serializer(), adDataSurrogate);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing DefaultImaAdData not implemented");
    }
}
