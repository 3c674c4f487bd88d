/*
 * Encode-only serializer for AdvertisingConfig. It wraps the schedule in a ScheduleSurrogate,
 * pairs it with the UI element list in an AdvertisingConfigSurrogate, and lets that surrogate's
 * serializer write the output, which is also where the reported descriptor comes from.
 */
package app.serialization2;

import ads.model.AdvertisingConfig;
import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AdvertisingConfigSerializer implements KSerializer {
    public static final AdvertisingConfigSerializer INSTANCE = new AdvertisingConfigSerializer();
    public static final SerialDescriptor descriptor = AdvertisingConfigSurrogate.Companion.serializer().getDescriptor();

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        AdvertisingConfig advertisingConfig = (AdvertisingConfig) value;
        encoder.encodeSerializableValue(AdvertisingConfigSurrogate.Companion.serializer(), new AdvertisingConfigSurrogate(new ScheduleSurrogate(advertisingConfig.getSchedule()), advertisingConfig.getImaUiElements()));
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Decoding is not supported and always throws, so this serializer can only be used for
        // writing.
        throw new NotImplementedError("Deserializing AdvertisingConfig not implemented");
    }
}
