/*
 * Encodes a UrlFrame by copying its description, url and id into a UrlLinkFrameSurrogate and
 * delegating to that surrogate's serializer, whose descriptor is also the one reported here.
 * Decoding throws NotImplementedError.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.NotImplementedError;

import metadata.id3.UrlFrame;

public final class UrlLinkFrameSerializer implements KSerializer {
    public static final UrlLinkFrameSerializer INSTANCE = new UrlLinkFrameSerializer();
    public static final SerialDescriptor descriptor;

    static {
        descriptor = UrlLinkFrameSurrogate.Companion.serializer().getDescriptor();
    }

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        UrlFrame urlLinkFrame = (UrlFrame) value;
        // Arguments follow the surrogate constructor's order (description, url, id), and the frame
        // fields are read directly rather than through getters.
        encoder.encodeSerializableValue((KSerializer) UrlLinkFrameSurrogate.Companion.serializer(), new UrlLinkFrameSurrogate(urlLinkFrame.description, urlLinkFrame.url, urlLinkFrame.id));
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing of UrlLinkFrame not implemented");
    }
}
