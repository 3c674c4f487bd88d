/*
 * Converts a ScalingModeChanged event to and from a structure holding the previous and the new
 * scaling mode as two required enum elements. serialize writes from and then to, in index order.
 * deserialize accepts them in either order and tracks which ones arrived in a two-bit mask. It
 * builds the event only after both were read, casting the untyped locals back to ScalingMode.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.playback.events.ScalingModeChanged;
import kotlinx.serialization.UnknownFieldException;
import com.bitmovin.player.api.ui.ScalingMode;

/**
 * Writes from and to, both ScalingMode values. Each element passes EnumsKt.createSimpleEnumSerializer the same name string
 * and ScalingMode.values(), and b and d must keep those arguments identical.
 */
public final class ScalingModeChangedSerializer implements KSerializer {
    public static final ScalingModeChangedSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new ScalingModeChangedSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.event.PlayerEvent.ScalingModeChanged", null, 2);
        pluginGeneratedSerialDescriptor.addElement("from", false);
        // Both elements are required (false), which the mask check at the end of deserialize
        // enforces.
        pluginGeneratedSerialDescriptor.addElement("to", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ScalingModeChanged scalingModeChanged = (ScalingModeChanged) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), scalingModeChanged.from);
        // Element 1 builds its own enum serializer from the same name and values as element 0, so
        // both modes share one encoding.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), scalingModeChanged.to);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        boolean decoding = true;
        Object to = null;
        Object from = null;
        // Bit 0 records from, and bit 1 records to.
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index == 0) {
                    from = compositeDecoder.decodeSerializableElement(serialDescriptor, 0, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), from);
                    seenFields |= 1;
                } else {
                    if (index != 1) {
                        // An index other than 0, 1 or the -1 end marker is an element the
                        // descriptor does not have.
                        throw new UnknownFieldException(index);
                    }
                    to = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.ui.ScalingMode", ScalingMode.values()), to);
                    seenFields |= 2;
                }
            } else {
                decoding = false;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Example: input carrying only to sets seenFields to 2, and 2 & 3 is 2, not 3, so the
        // error reports from as missing.
        if (3 != (seenFields & 3)) {
            // The helper throws, so throw null is never reached.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, serialDescriptor);
            throw null;
        }
        // The casts hold because only the ScalingMode enum serializer assigns these variables.
        return new ScalingModeChanged((ScalingMode) from, (ScalingMode) to);
    }
}
