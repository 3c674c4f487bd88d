/*
 * Maps a CastPayload to a two-element structure and back: a double currentTime at index 0 and a
 * nullable string deviceName at index 1. Both elements are declared required, so serialize always
 * writes both, even a null name. deserialize accepts them in any order and records each one in a
 * bit mask. It rejects input that lacks either element before it builds the payload.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import analytics.payloads.CastPayload;
import kotlinx.serialization.UnknownFieldException;

public final class CastPayloadSerializer implements KSerializer {
    public static final CastPayloadSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new CastPayloadSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.data.CastPayload", null, 2);
        // false makes each element required, which the mask check at the end of deserialize
        // enforces.
        pluginGeneratedSerialDescriptor.addElement("currentTime", false);
        pluginGeneratedSerialDescriptor.addElement("deviceName", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        CastPayload castPayload = (CastPayload) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        compositeEncoder.encodeDoubleElement(serialDescriptor, 0, castPayload.getCurrentTime());
        // The nullable variant writes a null deviceName as an explicit null instead of dropping
        // it, so the required element is still present on the next decode.
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, castPayload.getDeviceName());
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        boolean decoding = true;
        double currentTime = 0.0d;
        // Bit 0 marks currentTime and bit 1 marks deviceName; a repeated element just sets its bit
        // again, and the later value wins.
        int seenFields = 0;
        String str = null;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    currentTime = compositeDecoder.decodeDoubleElement(serialDescriptor, 0);
                    seenFields |= 1;
                } else {
                    if (index != 1) {
                        throw new UnknownFieldException(index);
                    }
                    // The previous value is passed as the old value the decoder may merge with;
                    // for a string it is simply replaced.
                    str = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, str);
                    seenFields |= 2;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Example: input with only currentTime leaves the mask at 1, and 1 & 3 is not 3, so the
        // missing-field error names deviceName. A present but null deviceName still sets bit 1 and
        // passes.
        if (3 != (seenFields & 3)) {
            // This call throws a MissingFieldException, so the throw null below is never reached.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, serialDescriptor);
            throw null;
        }
        return new CastPayload(currentTime, str);
    }
}
