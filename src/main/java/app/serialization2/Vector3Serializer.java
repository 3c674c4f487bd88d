package app.serialization2;

import media.vr.ViewingDirection;

/**
 * Maps ViewingDirection to and from ViewingDirectionSurrogate and shares that serializer's
 * descriptor. Unlike the frame serializers here, it also decodes.
 */
public final class Vector3Serializer implements Xh.c_2 {
    public static final Vector3Serializer INSTANCE = new Vector3Serializer();
    public static final Zh.g_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        // Get the serializer for the surrogate object.
        descriptor = ViewingDirectionSurrogate.Companion.serializer().a();
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        ViewingDirection viewingDirection = (ViewingDirection) value;
        // Create a surrogate object with the same values.
        ViewingDirectionSurrogate surrogateObj = new ViewingDirectionSurrogate(
                viewingDirection.roll,
                viewingDirection.yaw,
                viewingDirection.pitch
        );

        // Encode the surrogate object.
        encoder.t((Xh.c_2) ViewingDirectionSurrogate.Companion.serializer(), surrogateObj);
    }

    /**
     * Both directions pass roll, yaw, pitch in that order. Since all three are passed
     * positionally, b and d must keep the same order.
     */
    @Override
    public final Object d(ai.b_2 decoder) {
        // Decode the surrogate object first.
        ViewingDirectionSurrogate surrogate = (ViewingDirectionSurrogate) decoder.y((Xh.c_2) ViewingDirectionSurrogate.Companion.serializer());

        // Construct the final ViewingDirection object from the decoded data.
        return new ViewingDirection(surrogate.roll, surrogate.yaw, surrogate.pitch);
    }
}
