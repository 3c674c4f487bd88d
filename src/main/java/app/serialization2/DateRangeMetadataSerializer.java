package app.serialization2;

import Xh.KSerializer;
import Zh.SerialDescriptor;
import ai.Decoder;
import app.metadata.DateRangeMetadata;

/**
 * Encodes DateRangeMetadata through DateRangeMetadataSurrogate. The descriptor is taken from the
 * surrogate's serializer, so it describes exactly what serialize writes.
 */
public final class DateRangeMetadataSerializer implements KSerializer {
    public static final DateRangeMetadataSerializer INSTANCE = new DateRangeMetadataSerializer();
    public static final SerialDescriptor descriptor = DateRangeMetadataSurrogate.Companion.serializer().getDescriptor();

    @Override // Xh.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // Xh.KSerializer
    public void serialize(di.s_2 encoder, Object value) {
        // All seven fields are copied into the surrogate by hand. A field added to
        // DateRangeMetadata is not encoded until it is passed here too.
        DateRangeMetadata dateRangeMetadata = (DateRangeMetadata) value;
        Object companion = DateRangeMetadataSurrogate.Companion;
        encoder.t((KSerializer) DateRangeMetadataSurrogate.Companion.serializer(), new DateRangeMetadataSurrogate(dateRangeMetadata.getId(), dateRangeMetadata.getClassLabel(), dateRangeMetadata.getStartDate(), dateRangeMetadata.getDuration(), dateRangeMetadata.getPlannedDuration(), dateRangeMetadata.getEndOnNext(), dateRangeMetadata.getClientAttributes()));
    }

    @Override // Xh.KSerializer
    public Object deserialize(Decoder decoder) {
        throw new hg.j("Deserializing DateRangeMetadata not implemented", 0);
    }
}
