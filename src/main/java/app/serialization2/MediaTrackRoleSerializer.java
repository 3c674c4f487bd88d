/*
 * Converts MediaTrackRole to and from a structure with a required string "schemeIdUri" and two
 * optional nullable strings, "value" and "id", both defaulting to null. Encoding always writes the
 * scheme and writes the other two only when they are non-null or the format asks for defaults.
 * Decoding gathers elements into locals and a mask and throws if the scheme never arrived. It sets
 * each absent optional to null before building the role from scheme, value and id in that order.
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
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.UnknownFieldException;
import media.model.MediaTrackRole;

public final class MediaTrackRoleSerializer implements KSerializer {
    public static final MediaTrackRoleSerializer INSTANCE = new MediaTrackRoleSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.media.MediaTrackRole", null, 3);
        pluginGeneratedSerialDescriptor.addElement("schemeIdUri", false);
        pluginGeneratedSerialDescriptor.addElement("value", true);
        pluginGeneratedSerialDescriptor.addElement("id", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        MediaTrackRole value = (MediaTrackRole) obj;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
        // There is no default check, because the scheme is required and has no default.
        beginStructure.encodeStringElement(descriptor2, 0, value.getSchemeIdUri());
        // A null value is omitted, which matches the null that deserialize assigns to an absent
        // element; id follows the same rule.
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 1) || value.getValue() != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, value.getValue());
        }
        if (beginStructure.shouldEncodeElementDefault(descriptor2, 2) || value.getId() != null) {
            beginStructure.encodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, value.getId());
        }
        beginStructure.endStructure(descriptor2);
    }

    @Override
    public MediaTrackRole deserialize(Decoder decoder) {
        String str;
        String str2;
        String str3;
        PluginGeneratedSerialDescriptor descriptor2 = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
        String str4 = null;
        boolean z10 = true;
        int i10 = 0;
        String str5 = null;
        String str6 = null;
        while (z10) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z10 = false;
            } else if (decodeElementIndex == 0) {
                // The scheme uses the non-nullable string call, while value and id use nullable
                // decoding so that an explicit null is accepted.
                str4 = beginStructure.decodeStringElement(descriptor2, 0);
                i10 |= 1;
            } else if (decodeElementIndex == 1) {
                str5 = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, str5);
                i10 |= 2;
            } else if (decodeElementIndex != 2) {
                throw new UnknownFieldException(decodeElementIndex);
            } else {
                str6 = (String) beginStructure.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, str6);
                i10 |= 4;
            }
        }
        beginStructure.endStructure(descriptor2);
        // Bit 1 is the scheme. Without it, throwMissingFieldException throws and the throw null is
        // never reached.
        if ((1 & i10) == 0) {
            PluginExceptionsKt.throwMissingFieldException(i10, 1, descriptor2);
            throw null;
        }
        // Example: input with only schemeIdUri gives mask 1, so value and id both become null.
        // With all three present, mask 7 keeps every string read.
        if ((i10 & 2) == 0) {
            str = null;
        } else {
            str = str5;
        }
        if ((i10 & 4) == 0) {
            str3 = null;
            str2 = str4;
        } else {
            str2 = str4;
            str3 = str6;
        }
        return new MediaTrackRole(str2, str, str3);
    }
}
