/*
 * Writes an ID3 GEOB frame by copying its MIME type, filename, description, data bytes and id into
 * a GeobFrameSurrogate and encoding that through the surrogate's serializer. The descriptor is
 * borrowed from the same serializer, so the output follows the surrogate's element layout.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.NotImplementedError;

import metadata.id3.GeobFrame;

/**
 * Encodes a GEOB frame through its serializable surrogate; decoding is unsupported.
 */
public final class GeobFrameSerializer implements KSerializer {
    public static final GeobFrameSerializer INSTANCE;

    public static final SerialDescriptor descriptor;

    static {
        GeobFrameSerializer geobFrameSerializer = new GeobFrameSerializer();
        INSTANCE = geobFrameSerializer;
        descriptor = GeobFrameSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        GeobFrame value = (GeobFrame) obj;
        // A null frame throws NullPointerException before any field is read.
        value.getClass();
        String id = value.id;
        String mimeType = value.mimeType;
        String filename = value.filename;
        String description = value.description;
        byte[] data = value.data;
        // The id is read first but passed last, after the data array.
        GeobFrameSurrogate surrogate = new GeobFrameSurrogate(mimeType, filename, description, data, id);
        encoder.encodeSerializableValue((KSerializer) GeobFrameSurrogate.Companion.serializer(), surrogate);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing GeobFrame not implemented");
    }
}
