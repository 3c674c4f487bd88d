/*
 * Converts a BufferMediaTypeConfig to and from a structure with one optional double,
 * forwardDuration, whose default is 50.0. serialize leaves the value out when it equals that
 * default, unless the format asks for defaults. deserialize restores 50.0 when the element never
 * arrives. Both methods must therefore keep the same default value.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.buffer.BufferMediaTypeConfig;
import kotlinx.serialization.UnknownFieldException;

public final class BufferMediaTypeConfigSerializer implements KSerializer {
    public static final BufferMediaTypeConfigSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new BufferMediaTypeConfigSerializer();
        descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.buffer.BufferMediaTypeConfig", null, 1);
        // The true flag marks the element optional, so a decoder accepts input that lacks it
        // instead of reporting a missing field.
        descriptor.addElement("forwardDuration", true);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        BufferMediaTypeConfig bufferMediaTypeConfig = (BufferMediaTypeConfig) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // Asks the encoder whether default-valued elements must be written; with a format that
        // skips defaults and forwardDuration at 50.0, the structure is written empty.
        boolean encodeDefaults = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0);
        double d = bufferMediaTypeConfig.forwardDuration;
        // the default of 50.0 is only written when defaults are encoded
        if (encodeDefaults || Double.compare(d, 50.0) != 0) {
            compositeEncoder.encodeDoubleElement(serialDescriptor, 0, d);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        double forwardDuration;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        boolean decoding = true;
        double d = 0.0d;
        // Set to 1 once forwardDuration is read; index 0 is the only legal element, so one flag is
        // enough.
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else {
                // Any index other than 0 or the -1 end marker is an element this descriptor does
                // not declare.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                d = compositeDecoder.decodeDoubleElement(serialDescriptor, 0);
                seenFields = 1;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Example: input {} leaves seenFields at 0 and yields 50.0, while input carrying 12.5
        // yields 12.5.
        if (seenFields != 0) {
            forwardDuration = d;
        } else {
            forwardDuration = 50.0d;
        }
        return new BufferMediaTypeConfig(forwardDuration);
    }
}
