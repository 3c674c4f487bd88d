/*
 * Encodes a ScheduleSurrogate as a structure whose elements are the ad items in its schedule, one
 * per position, each written with AdItemSerializer. Because the element count depends on the list,
 * serialize builds a fresh class descriptor on every call, while the static descriptor returned by
 * getDescriptor has no elements. Decoding throws NotImplementedError.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import ads.model.AdItem;

public final class ScheduleSurrogateSerializer implements KSerializer<ScheduleSurrogate> {
    public static final ScheduleSurrogateSerializer INSTANCE = new ScheduleSurrogateSerializer();
    public static final SerialDescriptor descriptor;

    static {
        SerialDescriptor[] typeParameters = new SerialDescriptor[0];
        // The builder adds no elements, so this descriptor carries only the serial name.
        descriptor = SerialDescriptorsKt.buildClassSerialDescriptor("ScheduleSurrogateDescriptor", typeParameters, builder -> Unit.INSTANCE);
    }

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, ScheduleSurrogate value) {
        ScheduleSurrogate scheduleSurrogate = value;
        int index = 0;
        // Each call builds its own descriptor, sized to the schedule's current length.
        // beginStructure, the element writes and endStructure must all use this descriptor rather
        // than the static one.
        SerialDescriptor serialDescriptor = SerialDescriptorsKt.buildClassSerialDescriptor("ScheduleSurrogateDescriptor", new SerialDescriptor[0], builder -> {
            // One element per schedule item, named by its index.
            for (int i = 0; i < scheduleSurrogate.getSchedule().size(); i++) {
                builder.element(String.valueOf(i), AdItemSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
            }
            return Unit.INSTANCE;
        });
        CompositeEncoder encoderBeginStructure = encoder.beginStructure(serialDescriptor);
        // Items are written at the indices the descriptor defines, so a list of three items fills
        // elements 0, 1 and 2.
        for (Object item : scheduleSurrogate.getSchedule()) {
            int nextIndex = index + 1;
            // index is an int, which would wrap to a negative value after Integer.MAX_VALUE items;
            // this check stops encoding with an exception in that case.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            encoderBeginStructure.encodeSerializableElement(serialDescriptor, index, AdItemSerializer.INSTANCE, (AdItem) item);
            index = nextIndex;
        }
        encoderBeginStructure.endStructure(serialDescriptor);
    }

    @Override // KSerializer
    public ScheduleSurrogate deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing ScheduleSurrogate not implemented");
    }
}
