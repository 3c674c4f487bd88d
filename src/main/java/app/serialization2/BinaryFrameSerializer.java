/*
 * Writes a BinaryFrame by copying its data and id into a BinaryFrameSurrogate and handing that
 * surrogate to the surrogate's own serializer.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.NotImplementedError;

import metadata.id3.BinaryFrame;

public final class BinaryFrameSerializer implements KSerializer {
    public static final BinaryFrameSerializer INSTANCE = new BinaryFrameSerializer();
    /**
     * Reusing the surrogate serializer's descriptor keeps the declared shape identical to what
     * serialize actually emits.
     */
    public static final SerialDescriptor descriptor = BinaryFrameSurrogate.Companion.serializer().getDescriptor();

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        BinaryFrame value = (BinaryFrame) obj;
        // encodeSerializableValue lets the surrogate serializer lay out the elements, so this
        // class never touches beginStructure itself.
        encoder.encodeSerializableValue((KSerializer) BinaryFrameSurrogate.Companion.serializer(), new BinaryFrameSurrogate(value.data, value.id));
    }

    @Override
    public BinaryFrame deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing of BinaryFrame not implemented");
    }
}
