/*
 * Converts a viewing direction surrogate to and from a structure of three doubles: pitch at index
 * 0, roll at 1 and yaw at 2. serialize writes all three in index order. deserialize reads them in
 * any order, marks each one in a bit mask, and passes the mask and the values to the
 * ViewingDirectionSurrogate constructor without a presence check here. The singleton is created
 * inside the descriptor constructor call so that the descriptor is linked to it.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ViewingDirectionSurrogateSerializer implements GeneratedSerializer {
    public static final ViewingDirectionSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;
    
    static {
        // INSTANCE is assigned as the argument is evaluated, which happens before the descriptor
        // is constructed, so the descriptor gets the singleton and not null.
        final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ViewingDirectionSurrogate", INSTANCE = new ViewingDirectionSurrogateSerializer(), 3);
        serialDescriptor.addElement("pitch", false);
        serialDescriptor.addElement("roll", false);
        serialDescriptor.addElement("yaw", false);
        descriptor = serialDescriptor;
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return ViewingDirectionSurrogateSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        final ViewingDirectionSurrogate viewingDirectionSurrogate = (ViewingDirectionSurrogate) value;
        final PluginGeneratedSerialDescriptor descriptor = ViewingDirectionSurrogateSerializer.descriptor;
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        // The write order 0, 1, 2 must match the addElement order above.
        composite.encodeDoubleElement(descriptor, 0, viewingDirectionSurrogate.pitch);
        composite.encodeDoubleElement(descriptor, 1, viewingDirectionSurrogate.roll);
        composite.encodeDoubleElement(descriptor, 2, viewingDirectionSurrogate.yaw);
        composite.endStructure(descriptor);
    }
    
    @Override
    public final KSerializer[] childSerializers() {
        // One double serializer for each of the three elements, in index order.
        return new KSerializer[] { DoubleSerializer.INSTANCE, DoubleSerializer.INSTANCE, DoubleSerializer.INSTANCE };
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        final PluginGeneratedSerialDescriptor descriptor = ViewingDirectionSurrogateSerializer.descriptor;
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        // bit n is set once field n has been read
        int seen = 0;
        boolean reading = true;
        // Each angle defaults to 0.0; a missing angle is indistinguishable from a real 0.0 except
        // through the mask.
        double pitch = 0.0;
        double roll = 0.0;
        double yaw = 0.0;
        while (reading) {
            final int index = composite.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            // Any index outside -1 to 2 aborts decoding with
                            // UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        yaw = composite.decodeDoubleElement(descriptor, 2);
                        seen |= 0x4;
                    }
                    else {
                        roll = composite.decodeDoubleElement(descriptor, 1);
                        seen |= 0x2;
                    }
                }
                else {
                    pitch = composite.decodeDoubleElement(descriptor, 0);
                    seen |= 0x1;
                }
            }
            else {
                reading = false;
            }
        }
        composite.endStructure(descriptor);
        // Example: input with pitch and yaw only gives seen = 0x1 | 0x4 = 0x5, and roll reaches
        // the constructor as 0.0.
        return new ViewingDirectionSurrogate(seen, pitch, roll, yaw);
    }
}
