package app.serialization2;

import ai.CompositeDecoder;
import ai.Decoder;
import Xh.KSerializer;
import app.playback.config.LiveSynchronizationMethod;
import app.playback.config.SynchronizationConfigEntry;
import bi.PluginGeneratedSerialDescriptor;
import descriptors.DescriptorFactory;
import kotlinx.serialization.UnknownFieldException;
import Zh.SerialDescriptor;

/**
 * Two required elements: the source string at index 0 and the method enum at index 1.
 */
public final class SynchronizationConfigEntrySerializer implements KSerializer {
    public static final SynchronizationConfigEntrySerializer INSTANCE = new SynchronizationConfigEntrySerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = DescriptorFactory.createWithFirstElement("com.bitmovin.player.api.live.SynchronizationConfigEntry", null, 2, "source", false);
        pluginGeneratedSerialDescriptor.addElement("method", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(di.s_2 encoder, Object obj) {
        SynchronizationConfigEntry value = (SynchronizationConfigEntry) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        di.s_2 beginStructure = encoder.a(descriptor2);
        beginStructure.w(descriptor2, 0, value.source);
        // The enum serializer is rebuilt from LiveSynchronizationMethod.values() on each call. Its
        // serial name string must match the one used in deserialize.
        beginStructure.s(descriptor2, 1, bi.a0_2.createSimpleEnumSerializer("com.bitmovin.player.api.live.LiveSynchronizationMethod", LiveSynchronizationMethod.values()), value.method);
        beginStructure.x(descriptor2);
    }

    @Override
    public SynchronizationConfigEntry deserialize(Decoder decoder) {
        LiveSynchronizationMethod liveSynchronizationMethod;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        boolean z10 = true;
        String str = null;
        LiveSynchronizationMethod liveSynchronizationMethod2 = null;
        int i10 = 0;
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex != 0) {
                // Holds the method decoded so far, which is passed as the previous value if the
                // element repeats.
                liveSynchronizationMethod = liveSynchronizationMethod2;
                if (decodeElementIndex != 1) {
                    throw new UnknownFieldException(decodeElementIndex);
                }
                liveSynchronizationMethod2 = (LiveSynchronizationMethod) beginStructure.decodeSerializableElement(descriptor2, 1, bi.a0_2.createSimpleEnumSerializer("com.bitmovin.player.api.live.LiveSynchronizationMethod", LiveSynchronizationMethod.values()), liveSynchronizationMethod);
                i10 |= 2;
            } else {
                str = beginStructure.decodeStringElement(descriptor2, 0);
                i10 |= 1;
            }
        }
        liveSynchronizationMethod = liveSynchronizationMethod2;
        beginStructure.endStructure(descriptor2);
        // Mask 3 requires both bits. For example, input with only source gives i10 = 1 and raises
        // the missing-field error.
        if (3 == (i10 & 3)) {
            return new SynchronizationConfigEntry(str, liveSynchronizationMethod);
        }
        bi.a0_2.throwMissingFieldException(i10, 3, descriptor2);
        throw null;
    }
}
