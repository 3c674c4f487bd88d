/*
 * Writes a DeviceName as a structure with one required string element, name, and reads it back.
 * The static descriptor defines that single element at index 0, and serialize writes it.
 * Deserialize loops over whatever indexes the decoder reports and keeps a one-bit mask, so a
 * missing name is reported instead of producing a DeviceName with a null name.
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

import kotlinx.serialization.UnknownFieldException;
import media.config.DeviceName;

public final class DeviceDescriptionNameSerializer implements KSerializer {
    public static final DeviceDescriptionNameSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        INSTANCE = new DeviceDescriptionNameSerializer();
        // There is one element, declared not optional, so the format may not omit it and decoding
        // must see it.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.DeviceDescription.DeviceName", null, 1);
        pluginGeneratedSerialDescriptor.addElement("name", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        DeviceName deviceName = (DeviceName) value;

        PluginGeneratedSerialDescriptor desc = DeviceDescriptionNameSerializer.descriptor;

        CompositeEncoder structureEncoder = encoder.beginStructure(desc);
        // Write the string value for the "name" property.
        structureEncoder.encodeStringElement(desc, 0, deviceName.getName());

        // End of the composite object.
        structureEncoder.endStructure(desc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = descriptor;
        CompositeDecoder cDec = decoder.beginStructure(desc);
        boolean decoding = true;
        String name = null;
        int mask = 0;

        while (decoding) {
            // The decoder yields element indexes until it returns -1; a repeated name simply
            // overwrites the earlier value.
            int idx = cDec.decodeElementIndex(desc);

            if (idx == -1) {
                decoding = false;
            } else if (idx == 0) {
                name = cDec.decodeStringElement(desc, 0);
                mask |= 1;
            } else {
                // Any index other than 0 means the decoder matched an element this descriptor does
                // not declare.
                throw new UnknownFieldException(idx);
            }
        }

        cDec.endStructure(desc);
        // The name is required
        if (1 != (mask & 1)) {
            // Example: empty input leaves mask 0, and 0 & 1 is 0, so the helper throws for the
            // name element; the throw null after it is never reached.
            PluginExceptionsKt.throwMissingFieldException(mask, 1, desc);
            throw null;
        } else {
            return new DeviceName(name);
        }
    }
}
