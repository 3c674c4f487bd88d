/*
 * Converts DrmData to and from a structure that holds its data bytes and its type enum, both of
 * them required. serialize writes the two elements in index order. deserialize reads them in
 * whatever order the input gives and tracks each one in a bit mask. It constructs DrmData only
 * once both elements are present.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import app.drm2.DrmData;
import app.drm2.DrmDataType;
import kotlinx.serialization.UnknownFieldException;

/**
 * Two required elements: data at index 0, a byte array, and type at index 1, a DrmDataType listed
 * under its own name string.
 */
public final class DrmDataSerializer implements KSerializer {
    public static final DrmDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        INSTANCE = new DrmDataSerializer();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.drm.DrmData", null, 2);
        pluginGeneratedSerialDescriptor.addElement("data", false);
        pluginGeneratedSerialDescriptor.addElement("type", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        DrmData drmData = (DrmData) value;
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, ByteArraySerializer.INSTANCE, drmData.data);
        // A new enum serializer is built on each call from the type's serial name and
        // DrmDataType.values(); deserialize uses the same name and array, which keeps both
        // directions consistent.
        compositeEncoder.encodeSerializableElement(serialDescriptor, 1, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.drm.DrmData.Type", DrmDataType.values()), drmData.type);
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // These hold the latest decoded values; passing them back into the decode calls gives the
        // decoder the earlier value when an element repeats.
        byte[] data = null;
        DrmDataType drmType = null;
        boolean decoding = true;
        int seenFields = 0;
        while (decoding) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                decoding = false;
            } else if (index == 0) {
                // Bit 0 of seenFields records data, and bit 1 records type.
                data = (byte[]) compositeDecoder.decodeSerializableElement(serialDescriptor, 0, ByteArraySerializer.INSTANCE, data);
                seenFields |= 1;
            } else {
                if (index != 1) {
                    // Any index outside 0 and 1 means the input carries an element the descriptor
                    // lacks.
                    throw new UnknownFieldException(index);
                }
                drmType = (DrmDataType) compositeDecoder.decodeSerializableElement(serialDescriptor, 1, EnumsKt.createSimpleEnumSerializer("com.bitmovin.player.api.drm.DrmData.Type", DrmDataType.values()), drmType);
                seenFields |= 2;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Example: input with only data gives mask 1, and 1 & 3 != 3, so a missing-field error for
        // type is thrown. With both elements the mask is 3 and construction proceeds.
        if (3 != (seenFields & 3)) {
            // The helper throws, which leaves throw null unreachable.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, serialDescriptor);
            throw null;
        }
        return new DrmData(data, drmType);
    }
}
