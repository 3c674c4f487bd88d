/*
 * Converts LicenseCallResponse to and from kotlinx.serialization formats as three optional,
 * nullable string elements: status, message and analytics. The static block creates the single
 * INSTANCE and its descriptor, whose indices 0 to 2 line up with childSerializers, serialize and
 * deserialize. Unlike LicenseCallData, the response is built with its no-argument constructor and
 * filled through setters once reading ends. Its analyticsKey property travels under the element
 * name analytics.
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

public final class LicenseCallResponseSerializer implements GeneratedSerializer {
    public static final LicenseCallResponseSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        LicenseCallResponseSerializer licenseCallResponseSerializer = new LicenseCallResponseSerializer();
        INSTANCE = licenseCallResponseSerializer;
        // The count 3 must match the addElement calls below; each true flag lets that element be
        // absent from input.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.core.licensing.LicenseCallResponse", licenseCallResponseSerializer, 3);
        pluginGeneratedSerialDescriptor.addElement("status", true);
        pluginGeneratedSerialDescriptor.addElement("message", true);
        // The serialized name analytics differs from the analyticsKey property that serialize and
        // deserialize map it to, so renaming either side alone changes the serialized form.
        pluginGeneratedSerialDescriptor.addElement("analytics", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Nullable string serializers for indices 0, 1 and 2, in descriptor order.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        LicenseCallResponse licenseCallResponse = (LicenseCallResponse) obj;
        // Throws NullPointerException for a null obj before the encoder starts a structure.
        licenseCallResponse.getClass();
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder output = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        // Writes status only if it is non-null or the format asks for defaults; the same rule
        // governs message and analytics below.
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || licenseCallResponse.getStatus() != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, licenseCallResponse.getStatus());
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || licenseCallResponse.getMessage() != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, licenseCallResponse.getMessage());
        }
        if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 2) || licenseCallResponse.getAnalyticsKey() != null) {
            output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, licenseCallResponse.getAnalyticsKey());
        }
        output.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        int decoding = 1;
        String status = null;
        int mask = 0;
        String message = null;
        String analytics = null;
        while (decoding != 0) {
            int index = input.decodeElementIndex(pluginGeneratedSerialDescriptor);
            // decodeElementIndex yields -1 once no elements remain, which ends the loop; otherwise
            // the index selects the property to fill.
            if (index != -1) {
                if (index == 0) {
                    status = (String) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer.INSTANCE, status);
                    // Each branch sets one bit, 1, 2 or 4, recording that its element was present
                    // in the input.
                    mask |= 1;
                } else if (index == 1) {
                    message = (String) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, StringSerializer.INSTANCE, message);
                    mask |= 2;
                } else {
                    if (index != 2) {
                        // Any index other than 0, 1 or 2 is outside the descriptor and aborts
                        // decoding.
                        throw new UnknownFieldException(index);
                    }
                    analytics = (String) input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 2, StringSerializer.INSTANCE, analytics);
                    mask |= 4;
                }
            } else {
                decoding = 0;
            }
        }
        input.endStructure(pluginGeneratedSerialDescriptor);
        // The object is created only after endStructure, so a decode that throws never returns a
        // partly filled response.
        LicenseCallResponse licenseCallResponse = new LicenseCallResponse();
        // Fields absent from the input are set to null explicitly; for example, input carrying
        // only message gives mask 2, so status and analyticsKey become null and message takes the
        // decoded value.
        if ((mask & 1) == 0) {
            licenseCallResponse.setStatus(null);
        } else {
            licenseCallResponse.setStatus(status);
        }
        if ((mask & 2) == 0) {
            licenseCallResponse.setMessage(null);
        } else {
            licenseCallResponse.setMessage(message);
        }
        if ((mask & 4) == 0) {
            licenseCallResponse.setAnalyticsKey(null);
        } else {
            licenseCallResponse.setAnalyticsKey(analytics);
        }
        return licenseCallResponse;
    }
}
