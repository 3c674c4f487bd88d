/*
 * Writes an ad break's details by copying its primary ad tag, duration, skip offset, id, content
 * type and list of ad tags into an ImaAdBreakConfigSurrogate, then encoding that with the
 * surrogate's serializer. The descriptor comes from the same serializer, so the encoded shape is
 * the surrogate's; reading back is not supported.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.NotImplementedError;

import ads.manager.AdBreakDetails;
import ads.model.AdTag;

/**
 * Encodes an ad break configuration through its serializable surrogate; decoding is unsupported.
 */
public final class DefaultImaAdBreakConfigSerializer implements KSerializer {
    public static final DefaultImaAdBreakConfigSerializer INSTANCE;

    public static final SerialDescriptor descriptor;

    static {
        DefaultImaAdBreakConfigSerializer defaultImaAdBreakConfigSerializer = new DefaultImaAdBreakConfigSerializer();
        INSTANCE = defaultImaAdBreakConfigSerializer;
        descriptor = ImaAdBreakConfigSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AdBreakDetails value = (AdBreakDetails) obj;
        // A null value throws NullPointerException here, before any getter runs.
        value.getClass();
        Object companion = ImaAdBreakConfigSurrogate.Companion;
        // Each getter feeds a differently named surrogate argument: getContentType feeds position,
        // getAds feeds fallbackTags, getPrimaryAd feeds tag and getDuration feeds
        // replaceContentDuration.
        Double scheduleTime = value.getSkipOffset();
        String id = value.getId();
        AdTag[] fallbackTags = value.getAds();
        String position = value.getContentType();
        Double replaceContentDuration = value.getDuration();
        AdTag tag = value.getPrimaryAd();
        // The surrogate's argument order differs from the order of the getters above: tag,
        // replaceContentDuration, the skip offset (read into scheduleTime), id, position, fallbackTags.
        ImaAdBreakConfigSurrogate surrogate = new ImaAdBreakConfigSurrogate(tag, replaceContentDuration, scheduleTime, id, position, fallbackTags);
        encoder.encodeSerializableValue((KSerializer) ImaAdBreakConfigSurrogate.Companion.serializer(), surrogate);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing DefaultImaAdBreakConfig is not implemented");
    }
}
