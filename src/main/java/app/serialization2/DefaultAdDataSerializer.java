package app.serialization2;

import Xh.KSerializer;
import Zh.SerialDescriptor;
import ai.Decoder;
import app.ads.AdMediaData;

/**
 * Encodes AdMediaData as an AdDataSurrogate with the mime type and the three bitrates. The
 * descriptor comes from the surrogate serializer, so schema and output agree.
 */
public final class DefaultAdDataSerializer implements KSerializer {
    public static final DefaultAdDataSerializer INSTANCE = new DefaultAdDataSerializer();
    public static final SerialDescriptor descriptor = AdDataSurrogate.Companion.serializer().getDescriptor();

    @Override // Xh.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // Xh.KSerializer
    public void serialize(di.s_2 encoder, Object value) {
        AdMediaData adMediaData = (AdMediaData) value;
        encoder.t((KSerializer) AdDataSurrogate.Companion.serializer(), new AdDataSurrogate(adMediaData.getMimeType(), adMediaData.getBitrate(), adMediaData.getMinBitrate(), adMediaData.getMaxBitrate()));
    }

    @Override // Xh.KSerializer
    public Object deserialize(Decoder decoder) {
        throw new hg.j("Deserializing DefaultBitmovinAdData not implemented", 0);
    }
}
