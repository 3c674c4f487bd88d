package app.serialization2;

import descriptors.SerialDescriptor;
import id3.GeobFrame;
import app.dispatch5.KSerializer;

/**
 * Encodes a GEOB frame through its serializable surrogate; decoding is unsupported.
 */
public final class GeobFrameSerializer implements KSerializer {
    public static final GeobFrameSerializer INSTANCE;

    public static final SerialDescriptor descriptor;

    static {
        GeobFrameSerializer geobFrameSerializer = new GeobFrameSerializer();
        INSTANCE = geobFrameSerializer;
        // The descriptor is taken from the surrogate's serializer, so callers see the surrogate's
        // schema.
        descriptor = GeobFrameSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(di.s_2 encoder, Object obj) {
        GeobFrame value = (GeobFrame) obj;
        value.getClass();
        String id = value.id;
        String mimeType = value.mimeType;
        String filename = value.filename;
        String description = value.description;
        byte[] data = value.data;
        // The surrogate takes id last: mimeType, filename, description, data, id.
        GeobFrameSurrogate surrogate = new GeobFrameSurrogate(mimeType, filename, description, data, id);
        encoder.t((KSerializer) GeobFrameSurrogate.Companion.serializer(), surrogate);
    }

    @Override
    public final Object deserialize(ai.b_2 decoder) {
        throw new hg.j("Deserializing GeobFrame not implemented", 0);
    }
}
