package app.serialization2;

import metadata.MetadataEnvelope;
import source.config.SourceConfig;

/**
 * Encodes MetadataEnvelope through MetadataPayload. Only sourceConfig, contentId and rootFolder
 * survive a round trip.
 */
public final class MetadataSerializer3 implements Xh.c_2 {
    public static final MetadataSerializer3 INSTANCE;
    public static final Zh.g_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        MetadataSerializer3 metadataSerializer = new MetadataSerializer3();
        INSTANCE = metadataSerializer;
        // Reuses MetadataPayload's descriptor, so the format sees the payload's shape for
        // envelopes too.
        descriptor = MetadataPayload.Companion.serializer().a();
    }

    @Override
    public final void b(di.s_2 encoder, Object obj) {
        MetadataEnvelope metadataEnvelope = (MetadataEnvelope) obj;
        MetadataPayload payload = new MetadataPayload(metadataEnvelope.sourceConfig, metadataEnvelope.contentId, metadataEnvelope.rootFolder);

        encoder.t(MetadataPayload.Companion.serializer(), payload);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        MetadataPayload payload = (MetadataPayload) decoder.y(MetadataPayload.Companion.serializer());

        String folder = payload.rootFolder;
        String id = payload.contentId;
        SourceConfig cfg = payload.sourceConfig;
        // The envelope is built empty and then given the three payload fields. No other envelope
        // field is set here.
        MetadataEnvelope envelope = new MetadataEnvelope();
        envelope.rootFolder = folder;
        envelope.contentId = id;
        envelope.sourceConfig = cfg;
        return envelope;
    }
}
