/*
 * Converts LowLatencySynchronizationConfig to and from a three-element structure: two double
 * thresholds that have defaults and a required float playbackRate. Encoding may drop a threshold
 * equal to its default, and decoding restores any dropped threshold from the same constants. For
 * that reason the values 1.0 and 4.0 appear in both serialize and deserialize and must be changed
 * together. A bit mask built while reading records which elements arrived: 1 for
 * playbackRateThreshold, 2 for seekThreshold and 4 for playbackRate.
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

import app.playback.config.LowLatencySynchronizationConfig;
import kotlinx.serialization.UnknownFieldException;

public final class LowLatencySynchronizationConfigSerializer implements KSerializer {
    public static final LowLatencySynchronizationConfigSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        LowLatencySynchronizationConfigSerializer lowLatencySynchronizationConfigSerializer = new LowLatencySynchronizationConfigSerializer();
        INSTANCE = lowLatencySynchronizationConfigSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.LowLatencySynchronizationConfig", null, 3);
        // true marks the two thresholds optional; playbackRate, added with false, must be present
        // in the input.
        pluginGeneratedSerialDescriptor.addElement("playbackRateThreshold", true);
        pluginGeneratedSerialDescriptor.addElement("seekThreshold", true);
        pluginGeneratedSerialDescriptor.addElement("playbackRate", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        LowLatencySynchronizationConfig self = (LowLatencySynchronizationConfig) obj;
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeEncoder output = encoder.beginStructure(desc);
        // Double.compare tests the exact value, so a threshold of 1.0 is skipped unless the format
        // encodes defaults, while 1.5 is always written.
        if (output.shouldEncodeElementDefault(desc, 0) || Double.compare(self.playbackRateThreshold, 1.0d) != 0) {
            output.encodeDoubleElement(desc, 0, self.playbackRateThreshold);
        }
        if (output.shouldEncodeElementDefault(desc, 1) || Double.compare(self.seekThreshold, 4.0d) != 0) {
            output.encodeDoubleElement(desc, 1, self.seekThreshold);
        }
        // playbackRate has no default check and is written on every call.
        output.encodeFloatElement(desc, 2, self.playbackRate);
        output.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        double playbackRateThreshold = 0.0d;
        float playbackRate = 0.0f;
        int mask = 0;
        double seekThreshold = 0.0d;
        boolean reading = true;
        while (reading) {
            // Repeated keys overwrite the earlier value and set the same bit again, so the mask is
            // unaffected.
            int index = beginStructure.decodeElementIndex(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index != 2) {
                            throw new UnknownFieldException(index);
                        }
                        playbackRate = beginStructure.decodeFloatElement(serialDescriptor, 2);
                        mask |= 4;
                    } else {
                        seekThreshold = beginStructure.decodeDoubleElement(serialDescriptor, 1);
                        mask |= 2;
                    }
                } else {
                    playbackRateThreshold = beginStructure.decodeDoubleElement(serialDescriptor, 0);
                    mask |= 1;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // playbackRate is the only required element
        if (4 != (mask & 4)) {
            // For input without playbackRate, for example only seekThreshold, mask is 2, and 2 & 4
            // is 0, so the helper throws a MissingFieldException.
            PluginExceptionsKt.throwMissingFieldException(mask, 4, serialDescriptor);
            throw null;
        }
        // Example: input holding only playbackRate 1.25 leaves mask at 4, so both branches below
        // fire and the result has thresholds 1.0 and 4.0 with rate 1.25.
        if ((mask & 1) == 0) {
            playbackRateThreshold = 1.0d;
        }
        if ((mask & 2) == 0) {
            seekThreshold = 4.0d;
        }
        return new LowLatencySynchronizationConfig(playbackRateThreshold, seekThreshold, playbackRate);
    }
}
