package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import geometry.ViewingDirection;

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
        descriptor = ViewingDirectionSurrogate.INSTANCE.serializer().getDescriptor();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ViewingDirection viewingDirection = (ViewingDirection) value;
        // Create a surrogate object with the same values.
        ViewingDirectionSurrogate surrogateObj = new ViewingDirectionSurrogate(
                viewingDirection.pitch,
                viewingDirection.roll,
                viewingDirection.yaw
        );

        // Encode the surrogate object.
        encoder.encodeSerializableValue((KSerializer) ViewingDirectionSurrogate.INSTANCE.serializer(), surrogateObj);
    }

    /**
     * Both directions pass pitch, roll, yaw in that order (the order of both constructors).
     * Since all three are passed positionally, both calls must keep the same order.
     */
    @Override
    public final Object deserialize(Decoder decoder) {
        // Decode the surrogate object first.
        ViewingDirectionSurrogate surrogate = (ViewingDirectionSurrogate) decoder.decodeSerializableValue((KSerializer) ViewingDirectionSurrogate.INSTANCE.serializer());

        // Construct the final ViewingDirection object from the decoded data.
        return new ViewingDirection(surrogate.pitch, surrogate.roll, surrogate.yaw);
    }
}
