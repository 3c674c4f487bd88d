/*
 * Converts a VrViewingWindowConfig to and from four optional doubles, maxPitch, maxYaw, minPitch
 * and minYaw, whose defaults are 90, 360, -90 and 0. Serialize skips an element whose value equals
 * its default unless the encoder asks for defaults. Deserialize sets one bit per element it sees
 * and, after the loop, uses the default for each element whose bit is clear. The same four
 * defaults appear in both methods and must stay in step.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import vr.VrViewingWindowConfig;

public final class VrViewingWindowConfigSerializer implements KSerializer {
    public static final VrViewingWindowConfigSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        VrViewingWindowConfigSerializer vrViewingWindowConfigSerializer = new VrViewingWindowConfigSerializer();
        INSTANCE = vrViewingWindowConfigSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.vr.VrViewingWindowConfig", null, 4);
        // All four elements are added with true, so none is required and deserialize performs no
        // missing-field check.
        pluginGeneratedSerialDescriptor.addElement("maxPitch", true);
        pluginGeneratedSerialDescriptor.addElement("maxYaw", true);
        pluginGeneratedSerialDescriptor.addElement("minPitch", true);
        pluginGeneratedSerialDescriptor.addElement("minYaw", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        VrViewingWindowConfig vrViewingWindowConfig = (VrViewingWindowConfig) value;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // default values are only written when the encoder asks for defaults
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || Double.compare(vrViewingWindowConfig.maxPitch, 90.0d) != 0) {
            beginStructure.encodeDoubleElement(serialDescriptor, 0, vrViewingWindowConfig.maxPitch);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || Double.compare(vrViewingWindowConfig.maxYaw, 360.0d) != 0) {
            beginStructure.encodeDoubleElement(serialDescriptor, 1, vrViewingWindowConfig.maxYaw);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || Double.compare(vrViewingWindowConfig.minPitch, -90.0d) != 0) {
            beginStructure.encodeDoubleElement(serialDescriptor, 2, vrViewingWindowConfig.minPitch);
        }
        // Double.compare separates -0.0 from 0.0, so a minYaw of -0.0 counts as non-default and is
        // written.
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 3) || Double.compare(vrViewingWindowConfig.minYaw, 0.0d) != 0) {
            beginStructure.encodeDoubleElement(serialDescriptor, 3, vrViewingWindowConfig.minYaw);
        }
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        double pitch;
        double yaw;
        double pitch2;
        double yaw2;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        int index = 0;
        // These zero placeholders are never used for a missing element, because the default
        // replaces them below.
        double maxPitch = 0.0d;
        double maxYaw = 0.0d;
        double minPitch = 0.0d;
        double minYaw = 0.0d;
        boolean decoding = true;
        while (decoding) {
            // -1 ends the loop, and only indices 0 to 3 are known.
            int tag = beginStructure.decodeElementIndex(serialDescriptor);
            switch (tag) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    maxPitch = beginStructure.decodeDoubleElement(serialDescriptor, 0);
                    index |= 1;
                    break;
                case 1:
                    maxYaw = beginStructure.decodeDoubleElement(serialDescriptor, 1);
                    index |= 2;
                    break;
                case 2:
                    minPitch = beginStructure.decodeDoubleElement(serialDescriptor, 2);
                    index |= 4;
                    break;
                case 3:
                    minYaw = beginStructure.decodeDoubleElement(serialDescriptor, 3);
                    index |= 8;
                    break;
                default:
                    throw new UnknownFieldException(tag);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // elements that were not present take their default values
        pitch = (index & 1) == 0 ? 90.0d : maxPitch;
        yaw = (index & 2) == 0 ? 360.0d : maxYaw;
        pitch2 = (index & 4) == 0 ? -90.0d : minPitch;
        yaw2 = (index & 8) == 0 ? 0.0d : minYaw;
        // The constructor order, maxPitch, maxYaw, minPitch, minYaw, matches the element indices.
        return new VrViewingWindowConfig(pitch, yaw, pitch2, yaw2);
    }
}
