package app.serialization2;

import Xh.KSerializer;
import Zh.SerialDescriptor;
import ai.Decoder;
import app.id3.UrlLinkFrame;

/**
 * Encodes UrlLinkFrame through UrlLinkFrameSurrogate. The descriptor is the surrogate's, so the
 * output shape is defined there.
 */
public final class UrlLinkFrameSerializer implements KSerializer {
    public static final UrlLinkFrameSerializer INSTANCE = new UrlLinkFrameSerializer();
    public static final SerialDescriptor descriptor;

    static {
        descriptor = UrlLinkFrameSurrogate.Companion.serializer().getDescriptor();
    }

    @Override // Xh.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // Xh.KSerializer
    public void serialize(di.s_2 encoder, Object value) {
        UrlLinkFrame urlLinkFrame = (UrlLinkFrame) value;
        // The surrogate takes description, url and id in that order.
        encoder.t((KSerializer) UrlLinkFrameSurrogate.Companion.serializer(), new UrlLinkFrameSurrogate(urlLinkFrame.getDescription(), urlLinkFrame.getUrl(), urlLinkFrame.getId()));
    }

    @Override // Xh.KSerializer
    public Object deserialize(Decoder decoder) {
        throw new hg.j("Deserializing of UrlLinkFrame not implemented", 0);
    }
}
