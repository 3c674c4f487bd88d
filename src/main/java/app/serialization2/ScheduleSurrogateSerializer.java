package app.serialization2;

import Xh.KSerializer;
import Zh.ClassSerialDescriptorBuilder;
import Zh.SerialDescriptor;
import Zh.SerialDescriptorImpl;
import ads.model.AdItem;
import ai.Decoder;

/**
 * Write-only serializer: each AdItem in the schedule becomes one element, indexed from 0 in list
 * order.
 */
public final class ScheduleSurrogateSerializer implements KSerializer {
    public static final ScheduleSurrogateSerializer INSTANCE = new ScheduleSurrogateSerializer();
    public static final SerialDescriptorImpl descriptor;

    static {
        SerialDescriptor[] typeParameters = new SerialDescriptor[0];
        // The serial name is checked before the builder is created, and the check throws
        // IllegalArgumentException with the blank-name message.
        if (Kh.p_2.q0("ScheduleSurrogateDescriptor")) {
            throw new IllegalArgumentException("Blank serial names are prohibited");
        }
        ClassSerialDescriptorBuilder classSerialDescriptorBuilder = new ClassSerialDescriptorBuilder("ScheduleSurrogateDescriptor");
        descriptor = new SerialDescriptorImpl("ScheduleSurrogateDescriptor", Zh.k_2.c, classSerialDescriptorBuilder.c.size(), ig.m_2.B0(typeParameters), classSerialDescriptorBuilder);
    }

    @Override // Xh.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // Xh.KSerializer
    public void serialize(di.s_2 encoder, Object value) {
        ScheduleSurrogate scheduleSurrogate = (ScheduleSurrogate) value;
        int index = 0;
        // A fresh descriptor is built on each call from the surrogate instead of reusing the
        // static one. The element indices below refer to this per-call descriptor.
        SerialDescriptorImpl serialDescriptor = zf.m_2.v("ScheduleSurrogateDescriptor", new SerialDescriptor[0], new Xh.a(28, scheduleSurrogate));
        di.s_2 encoderBeginStructure = encoder.a(serialDescriptor);
        for (Object item : scheduleSurrogate.getSchedule()) {
            int nextIndex = index + 1;
            // index only goes negative if the int wraps after Integer.MAX_VALUE items. That case
            // ends in an exception instead of writing a negative index.
            if (index < 0) {
                fi.p_2.L();
                throw null;
            }
            encoderBeginStructure.s(serialDescriptor, index, AdItemSerializer.INSTANCE, (AdItem) item);
            index = nextIndex;
        }
        encoderBeginStructure.x(serialDescriptor);
    }

    @Override // Xh.KSerializer
    public Object deserialize(Decoder decoder) {
        throw new hg.j("Deserializing ScheduleSurrogate not implemented", 0);
    }
}
