package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import media.vr.ViewingDirection;

/**
 * Maps ViewingDirection to and from ViewingDirectionSurrogate and shares that serializer's
 * descriptor. Unlike the frame serializers here, it also decodes.
 */
public final class Vector3Serializer implements KSerializer {
    public static final Vector3Serializer INSTANCE = new Vector3Serializer();
    public static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Get the serializer for the surrogate object.
        descriptor = ViewingDirectionSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ViewingDirection viewingDirection = (ViewingDirection) value;
        // Create a surrogate object with the same values.
        ViewingDirectionSurrogate surrogateObj = new ViewingDirectionSurrogate(
                viewingDirection.roll,
                viewingDirection.yaw,
                viewingDirection.pitch
        );

        // Encode the surrogate object.
        encoder.encodeSerializableValue((KSerializer) ViewingDirectionSurrogate.Companion.serializer(), surrogateObj);
    }

    /**
     * Both directions pass roll, yaw, pitch in that order. Since all three are passed
     * positionally, b and d must keep the same order.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        // Decode the surrogate object first.
        ViewingDirectionSurrogate surrogate = (ViewingDirectionSurrogate) decoder.decodeSerializableValue((KSerializer) ViewingDirectionSurrogate.Companion.serializer());

        // Construct the final ViewingDirection object from the decoded data.
        return new ViewingDirection(surrogate.roll, surrogate.yaw, surrogate.pitch);
    }
}
