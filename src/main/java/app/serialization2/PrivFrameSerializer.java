/*
 * Encode-only serializer for a PrivFrame. Its owner, id and private data bytes are copied into a
 * PrivFrameSurrogate, whose serializer writes them and also supplies the descriptor reported here.
 * Decoding always throws.
 */
package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import metadata.id3.PrivFrame;

public final class PrivFrameSerializer implements KSerializer {
    public static final PrivFrameSerializer INSTANCE = new PrivFrameSerializer();
    public static final SerialDescriptor descriptor = PrivFrameSurrogate.Companion.serializer().getDescriptor();

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        PrivFrame privFrame = (PrivFrame) value;
        String str = privFrame.owner;
        String str2 = privFrame.id;
        byte[] bArr = privFrame.privateData;
        // The surrogate constructor takes the byte array first, then id, then owner, the reverse
        // of the order the fields were read.
        PrivFrameSurrogate privFrameSurrogate = new PrivFrameSurrogate(bArr, str2, str);
        encoder.encodeSerializableValue(PrivFrameSurrogate.Companion.serializer(), privFrameSurrogate);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing PrivFrame not implemented");
    }
}
