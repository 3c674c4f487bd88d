/*
 * Maps InterstitialsConfig to a structure with no elements, using a zero-element descriptor for
 * both directions. Serialize writes an empty structure without looking at the value; deserialize
 * accepts only an empty structure and returns a freshly constructed config.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.interstitials.InterstitialsConfig;
import kotlinx.serialization.UnknownFieldException;

public final class InterstitialsConfigSerializer implements KSerializer {
    public static final InterstitialsConfigSerializer INSTANCE = new InterstitialsConfigSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.advertising.interstitials.InterstitialsConfig", null, 0);

    @Override // KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // KSerializer
    public void serialize(Encoder encoder, Object value) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        // The value is never read, so every config, whatever its state, encodes to the same empty
        // structure.
        encoder.beginStructure(pluginGeneratedSerialDescriptor).endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override // KSerializer
    public Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        int iDecodeElementIndex = compositeDecoderBeginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
        // Only an immediate done marker (-1) is accepted. Any element index in the input leads to
        // UnknownFieldException before endStructure is called.
        if (iDecodeElementIndex != -1) {
            throw new UnknownFieldException(iDecodeElementIndex);
        }
        compositeDecoderBeginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // The result is always a new instance built with the no-argument constructor, since no
        // data was read.
        return new InterstitialsConfig();
    }
}
