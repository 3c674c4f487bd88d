/*
 * Converts LicenseCallData to and from any kotlinx.serialization format as four optional, nullable
 * string elements: domain, key, version and customData. The static block creates the single
 * INSTANCE and a descriptor that points back to it. The descriptor's indices 0 to 3 are what
 * childSerializers, serialize and deserialize all rely on. Writing skips null elements unless the
 * format asks for defaults. Reading accepts elements in any order and builds the object from
 * whatever was present.
 */
package app.license;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class LicenseCallDataSerializer implements GeneratedSerializer {
    public static final LicenseCallDataSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        LicenseCallDataSerializer licenseCallDataSerializer = new LicenseCallDataSerializer();
        INSTANCE = licenseCallDataSerializer;
        // The element count of 4 must equal the number of addElement calls that follow, and the
        // serial name given here is what formats see as the type name.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.core.licensing.LicenseCallData", licenseCallDataSerializer, 4);
        // Passing true marks each element optional, so input lacking it decodes without a
        // missing-field error.
        pluginGeneratedSerialDescriptor.addElement("domain", true);
        pluginGeneratedSerialDescriptor.addElement("key", true);
        pluginGeneratedSerialDescriptor.addElement("version", true);
        pluginGeneratedSerialDescriptor.addElement("customData", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One serializer per descriptor index, in order 0 to 3; each is wrapped as nullable
        // because every property may hold null.
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        LicenseCallData licenseCallData = (LicenseCallData) obj;
        // getClass on a null obj throws NullPointerException here, before any structure is begun
        // on the encoder.
        licenseCallData.getClass();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // An element is written when the format wants defaults or the value is non-null; with
        // defaults off and domain null, no domain element appears at all.
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || licenseCallData.getDomain() != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, licenseCallData.getDomain());
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || licenseCallData.getKey() != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, licenseCallData.getKey());
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || licenseCallData.getVersion() != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, licenseCallData.getVersion());
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 3) || licenseCallData.getCustomData() != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, StringSerializer.INSTANCE, licenseCallData.getCustomData());
        }
        // Pairs with beginStructure above and completes the encoded object.
        output.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        int decoding = 1;
        String domain = null;
        String customData = null;
        String version = null;
        String key = null;
        int mask = 0;
        while (decoding != 0) {
            // Loops until decodeElementIndex returns -1, which signals that no elements remain;
            // otherwise the index tells which property the next value belongs to.
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (index == -1) {
                decoding = 0;
            } else if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            // Indices beyond 3 do not exist in the descriptor, so they abort
                            // decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                        // The current value is passed in as the previous one; with a string
                        // serializer a repeated element simply leaves the last value read.
                        customData = (String) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 3, StringSerializer.INSTANCE, customData);
                        mask |= 8;
                    } else {
                        version = (String) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, version);
                        mask |= 4;
                    }
                } else {
                    key = (String) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, key);
                    mask |= 2;
                }
            } else {
                domain = (String) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, domain);
                mask |= 1;
            }
        }
        // Closes the structure opened by beginStructure once every element has been read.
        input.endStructure(pluginGeneratedSerialDescriptor);
        // Fields missing from the input stay null, the same as their defaults.
        return new LicenseCallData(domain, key, version, customData);
    }
}
