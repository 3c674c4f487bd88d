/*
 * Handles a type with no elements: serialize opens and closes an empty structure, and deserialize
 * accepts only an empty structure. On success, deserialize returns an AnalyticsConfig built around
 * a new HttpConnectionOptions. Any element index in the input makes it throw
 * UnknownFieldException.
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
import source.config.AnalyticsConfig;
import source.config.HttpConnectionOptions;

public final class SourceNetworkConfigSerializer implements KSerializer {
    public static final SourceNetworkConfigSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        SourceNetworkConfigSerializer sourceNetworkConfigSerializer = new SourceNetworkConfigSerializer();
        INSTANCE = sourceNetworkConfigSerializer;
        // The element count is 0, so no addElement calls follow and any element index from the
        // decoder is unknown.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.source.SourceNetworkConfig", null, 0);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object analyticsConfig) {
        SerialDescriptor serialDescriptor = getDescriptor();
        // Nothing from the value is written, but beginStructure and endStructure still run so the
        // format emits an empty structure.
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Only one index is read: -1 means the structure is empty, and anything else is rejected
        // before endStructure is reached.
        int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
        if (decodeElementIndex == -1) {
            beginStructure.endStructure(serialDescriptor);
            return new AnalyticsConfig(new HttpConnectionOptions());
        }
        throw new UnknownFieldException(decodeElementIndex);
    }
}
