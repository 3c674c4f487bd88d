package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.NotImplementedError;

import app.ads.AdMediaData;

/**
 * Encodes AdMediaData as a BitmovinAdDataSurrogate with the mime type and the three bitrates. The
 * descriptor comes from the surrogate serializer, so schema and output agree.
 */
public final class DefaultAdDataSerializer implements KSerializer {
    public static final DefaultAdDataSerializer INSTANCE = new DefaultAdDataSerializer();
    public static final SerialDescriptor descriptor = BitmovinAdDataSurrogate.Companion.serializer().getDescriptor();

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        AdMediaData adMediaData = (AdMediaData) value;
        encoder.encodeSerializableValue((KSerializer) BitmovinAdDataSurrogate.Companion.serializer(), new BitmovinAdDataSurrogate(adMediaData.getMimeType(), adMediaData.getBitrate(), adMediaData.getMinBitrate(), adMediaData.getMaxBitrate()));
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing DefaultBitmovinAdData not implemented");
    }
}
