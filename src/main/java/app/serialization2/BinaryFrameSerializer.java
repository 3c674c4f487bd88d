package app.serialization2;

import ai.Decoder;
import Xh.KSerializer;
import frames.BinaryFrame;
import Zh.SerialDescriptor;

/**
 * Borrows BinaryFrameSurrogate's descriptor and writes a surrogate built from data and id.
 * Decoding always throws.
 */
public final class BinaryFrameSerializer implements KSerializer {
    public static final BinaryFrameSerializer INSTANCE = new BinaryFrameSerializer();
    public static final SerialDescriptor descriptor = BinaryFrameSurrogate.Companion.serializer().getDescriptor();

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(di.s_2 encoder, Object obj) {
        BinaryFrame value = (BinaryFrame) obj;
        encoder.t((KSerializer) BinaryFrameSurrogate.Companion.serializer(), new BinaryFrameSurrogate(value.data, value.id));
    }

    @Override
    public BinaryFrame deserialize(Decoder decoder) {
        throw new hg.j("Deserializing of BinaryFrame not implemented", 0);
    }
}
