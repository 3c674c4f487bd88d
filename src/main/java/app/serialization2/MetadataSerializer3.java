/*
 * Serializes MetadataEnvelope by copying it into a V2OfflineContentSurrogate and delegating to
 * that type's serializer, so the envelope takes the surrogate's shape in the output. The
 * descriptor is taken from the surrogate serializer in the static block. The two methods convert
 * between the envelope's fields and the surrogate in opposite directions.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import metadata.MetadataEnvelope;
import source.config.SourceConfig;

public final class MetadataSerializer3 implements KSerializer {
    public static final MetadataSerializer3 INSTANCE;
    public static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        MetadataSerializer3 metadataSerializer = new MetadataSerializer3();
        INSTANCE = metadataSerializer;
        descriptor = V2OfflineContentSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MetadataEnvelope metadataEnvelope = (MetadataEnvelope) obj;
        // The surrogate takes sourceConfig, contentId and rootFolder in that order.
        V2OfflineContentSurrogate payload = new V2OfflineContentSurrogate(metadataEnvelope.sourceConfig, metadataEnvelope.contentId, metadataEnvelope.rootFolder);

        encoder.encodeSerializableValue(V2OfflineContentSurrogate.Companion.serializer(), payload);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        V2OfflineContentSurrogate payload = (V2OfflineContentSurrogate) decoder.decodeSerializableValue(V2OfflineContentSurrogate.Companion.serializer());

        // Reading back, payload.c fills rootFolder, b fills contentId and a fills sourceConfig on
        // a new envelope.
        String folder = payload.c;
        String id = payload.b;
        SourceConfig cfg = payload.a;
        MetadataEnvelope envelope = new MetadataEnvelope();
        envelope.rootFolder = folder;
        envelope.contentId = id;
        envelope.sourceConfig = cfg;
        return envelope;
    }
}
