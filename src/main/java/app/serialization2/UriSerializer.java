/*
 * Represents an android.net.Uri as a plain string. Encoding writes the Uri's toString result, and
 * decoding passes the read string to MediaUtils.parseUri. A primitive STRING descriptor named
 * "Uri" tells formats to treat the value as a scalar rather than an object.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;

import android.net.Uri;
import app.media2.MediaUtils;

public final class UriSerializer implements KSerializer {
    public static final SerialDescriptor descriptor;
    public static final UriSerializer INSTANCE = new UriSerializer();

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        Uri value = (Uri) obj;
        String uri = value.toString();
        // The value is encoded as a bare string with no beginStructure, matching the primitive
        // descriptor.
        encoder.encodeString(uri);
    }

    @Override
    public Uri deserialize(Decoder decoder) {
        Uri parseUri = MediaUtils.parseUri(decoder.decodeString());
        return parseUri;
    }

    static {
        // The STRING kind declared here must agree with the encodeString and decodeString calls
        // above.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("Uri", PrimitiveKind.STRING.INSTANCE);
    }
}
