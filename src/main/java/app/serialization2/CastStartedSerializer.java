/*
 * Encodes a CastStarted event as a structure with one required element, a nullable string
 * deviceName, and decodes it back into a new CastStarted. Decoding loops over element indices
 * until the end marker and fails on any index but 0. It throws a missing-field error when
 * deviceName never appeared.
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

import app.playback.events.CastStarted;
import kotlinx.serialization.UnknownFieldException;

public final class CastStartedSerializer implements KSerializer {
    public static final CastStartedSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new CastStartedSerializer();
        descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.CastStarted", null, 1);
        descriptor.addElement("deviceName", false);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        CastStarted castStarted = (CastStarted) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // A missing device name is written as an explicit null, so the element is present and the
        // required check passes when it is read back.
        compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, castStarted.deviceName);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        Object str = null;
        boolean decoding = true;
        // Becomes 1 once index 0 is read; an explicit null value still counts as seen.
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index != 0) {
                // Any index besides 0 and the -1 end marker is not declared here.
                throw new UnknownFieldException(index);
            } else {
                str = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, str);
                seenFields = 1;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Example: an empty structure leaves seenFields at 0 and throws, while {deviceName: null}
        // sets it to 1 and yields a CastStarted with a null name.
        if (1 != seenFields) {
            // The helper throws, so throw null only ends the branch.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, serialDescriptor);
            throw null;
        }
        return new CastStarted((String) str);
    }
}
