/*
 * Reads and writes a ModelName as a structure with a single required string element, name.
 * Serialize writes the name at index 0. Deserialize loops until the end marker and rejects unknown
 * indices. It throws a missing-field exception when name was never read, so the ModelName
 * constructor only receives a decoded string.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import media.config.ModelName;

public final class ModelNameSerializer implements KSerializer {
    public static final ModelNameSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ModelNameSerializer modelNameSerializer = new ModelNameSerializer();
        INSTANCE = modelNameSerializer;
        // The element count of 1 matches the one addElement call, where false marks name as
        // required.
        descriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.DeviceDescription.ModelName", null, 1);
        descriptor.addElement("name", false);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ModelName modelName = (ModelName) value;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeStringElement(serialDescriptor, 0, modelName.getName());
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        int index = 0;
        // name stays null until it is read, and the check below ensures it was replaced before it
        // is used.
        String name = null;
        boolean decoding = true;
        while (decoding) {
            // -1 ends the loop, and 0 is the only known index.
            int tag = beginStructure.decodeElementIndex(serialDescriptor);
            if (tag == -1) {
                decoding = false;
            } else if (tag == 0) {
                name = beginStructure.decodeStringElement(serialDescriptor, 0);
                // Bit 1 records that name was read, and a repeated name overwrites the earlier
                // value.
                index |= 1;
            } else {
                throw new UnknownFieldException(tag);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // name is required
        if (1 != index) {
            // With no name in the input the mask is 0, so this throws instead of building a
            // ModelName from null.
            PluginExceptionsKt.throwMissingFieldException(index, 1, serialDescriptor);
        }
        return new ModelName(name);
    }
}
