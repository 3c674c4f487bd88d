/*
 * Encodes DateRangeMetadata by copying its id, class label, start date, duration, planned
 * duration, end-on-next flag and client attributes into a DateRangeMetadataSurrogate, then
 * delegating to that surrogate's serializer. The descriptor comes from the same serializer, so the
 * reported schema matches what serialize writes. Decoding is not supported.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.NotImplementedError;

import app.metadata.DateRangeMetadata;

public final class DateRangeMetadataSerializer implements KSerializer {
    public static final DateRangeMetadataSerializer INSTANCE = new DateRangeMetadataSerializer();
    public static final SerialDescriptor descriptor = DateRangeMetadataSurrogate.Companion.serializer().getDescriptor();

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        DateRangeMetadata dateRangeMetadata = (DateRangeMetadata) value;
        Object companion = DateRangeMetadataSurrogate.Companion;
        // Arguments follow the surrogate constructor's order, and the client attributes are passed
        // as a raw Map.
        encoder.encodeSerializableValue((KSerializer) DateRangeMetadataSurrogate.Companion.serializer(), new DateRangeMetadataSurrogate(dateRangeMetadata.getId(), dateRangeMetadata.getClassLabel(), dateRangeMetadata.getStartDate(), dateRangeMetadata.getDuration(), dateRangeMetadata.getPlannedDuration(), dateRangeMetadata.getEndOnNext(), (java.util.Map) dateRangeMetadata.getClientAttributes()));
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        // Every call throws NotImplementedError, so only the encoding direction can be used.
        throw new NotImplementedError("Deserializing DateRangeMetadata not implemented");
    }
}
