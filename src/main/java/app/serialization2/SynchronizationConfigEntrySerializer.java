/*
 * Converts SynchronizationConfigEntry to and from a structure with two required elements: a string
 * "source" and a LiveSynchronizationMethod enum "method". Encoding writes both in index order.
 * Decoding accepts them in any order, marks bit 1 for source and bit 2 for method, and builds the
 * entry only when both bits are set. The enum serializer is created afresh in each direction from
 * the same serial name and values().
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

import app.playback.config.LiveSynchronizationMethod;
import app.playback.config.SynchronizationConfigEntry;
import kotlinx.serialization.UnknownFieldException;

public final class SynchronizationConfigEntrySerializer implements KSerializer {
    public static final SynchronizationConfigEntrySerializer INSTANCE = new SynchronizationConfigEntrySerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.live.SynchronizationConfigEntry", null, 2);
        pluginGeneratedSerialDescriptor.addElement("source", false);
        pluginGeneratedSerialDescriptor.addElement("method", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        SynchronizationConfigEntry value = (SynchronizationConfigEntry) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // The source is written with the non-nullable string call and no default check, because
        // the element is required.
        beginStructure.encodeStringElement(descriptor2, 0, value.getSource());
        // This serial name must equal the one in deserialize so that both sides describe the same
        // enum.
        beginStructure.encodeSerializableElement(descriptor2, 1, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.live.LiveSynchronizationMethod", LiveSynchronizationMethod.values()), value.getMethod());
        beginStructure.endStructure(descriptor2);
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
                // The current method is copied into a second local and passed as the old value to
                // decodeSerializableElement, so a repeated element overwrites it.
                liveSynchronizationMethod = liveSynchronizationMethod2;
                if (decodeElementIndex != 1) {
                    throw new UnknownFieldException(decodeElementIndex);
                }
                liveSynchronizationMethod2 = (LiveSynchronizationMethod) beginStructure.decodeSerializableElement(descriptor2, 1, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.live.LiveSynchronizationMethod", LiveSynchronizationMethod.values()), liveSynchronizationMethod);
                i10 |= 2;
            } else {
                str = beginStructure.decodeStringElement(descriptor2, 0);
                i10 |= 1;
            }
        }
        liveSynchronizationMethod = liveSynchronizationMethod2;
        beginStructure.endStructure(descriptor2);
        // 3 is the mask with both bits set. Example: reading only source gives mask 1, and 1 & 3 =
        // 1 differs from 3, so the method goes on to throw for the missing method element.
        if (3 == (i10 & 3)) {
            return new SynchronizationConfigEntry(str, liveSynchronizationMethod);
        }
        // This call always throws, so the throw null below is never reached.
        PluginExceptionsKt.throwMissingFieldException(i10, 3, descriptor2);
        throw null;
    }
}
