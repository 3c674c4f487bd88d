/*
 * Writes a RemoteControlConfig as a flat structure whose element names are the keys of its custom
 * receiver map, optionally preceded by a receiverStylesheetUrl element. Because the names depend
 * on the value, serialize builds a fresh class descriptor on every call and encodes against it,
 * while the static descriptor stays empty. Reading is not supported, and deserialize always
 * throws.
 */
package app.serialization2;

import cast.RemoteControlConfig;
import java.util.Map;
import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class RemoteControlConfigSerializer implements KSerializer {
    public static final RemoteControlConfigSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        RemoteControlConfigSerializer remoteControlConfigSerializer = new RemoteControlConfigSerializer();
        INSTANCE = remoteControlConfigSerializer;
        // The public descriptor has no elements. serialize builds its own per-call descriptor to
        // supply the element names.
        descriptor = SerialDescriptorsKt.buildClassSerialDescriptor("RemoteControlConfigSerializer", new SerialDescriptor[0], builder -> Unit.INSTANCE);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object remoteControlConfig) {
        final RemoteControlConfig value = (RemoteControlConfig) remoteControlConfig;
        Map<String, String> customReceiverConfig = value.getCustomReceiverConfig();
        // the stylesheet URL becomes its own first element unless the custom config already carries it
        final boolean doesContainStylesheetUrl = value.getReceiverStylesheetUrl() != null && !customReceiverConfig.containsKey("receiverStylesheetUrl");
        // The builder lambda captures the map and the flag, so both must be final or effectively
        // final.
        final SerialDescriptor descriptor = SerialDescriptorsKt.buildClassSerialDescriptor("RemoteControlConfigSerializer", new SerialDescriptor[0], builder -> {
            // One string element for the stylesheet URL when it is written, then one per key.
            SerialDescriptor stringDescriptor = BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE).getDescriptor();
            if (doesContainStylesheetUrl) {
                builder.element("receiverStylesheetUrl", stringDescriptor, CollectionsKt.emptyList(), false);
            }
            // Descriptor elements are added in keySet order, and the encode loop below walks
            // keySet again, relying on the same order so that each value lands under its own key.
            for (String key : customReceiverConfig.keySet()) {
                builder.element(key, stringDescriptor, CollectionsKt.emptyList(), false);
            }
            return Unit.INSTANCE;
        });
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        if (doesContainStylesheetUrl) {
            // Index 0 is used only when the flag is true, and the URL is known to be non-null
            // here, so String.valueOf gives its text.
            beginStructure.encodeStringElement(descriptor, 0, String.valueOf(value.getReceiverStylesheetUrl()));
        }
        int keyIndex = 0;
        for (String key : customReceiverConfig.keySet()) {
            int nextIndex = keyIndex + 1;
            // This guards against the counter wrapping, which only happens after more than
            // Integer.MAX_VALUE keys.
            if (keyIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // The index is offset by one when the URL was written; for example, a URL plus keys a
            // and b gives receiverStylesheetUrl at 0, a at 1 and b at 2. A null map value is
            // written as the text "null".
            beginStructure.encodeStringElement(descriptor, keyIndex + (doesContainStylesheetUrl ? 1 : 0), String.valueOf(customReceiverConfig.get(key)));
            keyIndex = nextIndex;
        }
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing RemoteControlConfig not implemented");
    }
}
