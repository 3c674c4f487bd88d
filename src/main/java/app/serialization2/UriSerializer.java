package app.serialization2;

import ai.Decoder;
import android.net.Uri;
import Xh.KSerializer;
import app.media2.MediaUtils;
import Zh.SerialDescriptor;
import bi.PrimitiveSerialDescriptor;

/**
 * A Uri travels as a single string. It is written from toString and read back through
 * MediaUtils.parseUri.
 */
public final class UriSerializer implements KSerializer {
    public static final PrimitiveSerialDescriptor descriptor;
    public static final UriSerializer INSTANCE = new UriSerializer();

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(di.s_2 encoder, Object obj) {
        Uri value = (Uri) obj;
        String uri = value.toString();
        encoder.v(uri);
    }

    @Override
    public Uri deserialize(Decoder decoder) {
        Uri parseUri = MediaUtils.parseUri(decoder.decodeString());
        return parseUri;
    }

    static {
        descriptor = zf.m_2.e("Uri", Zh.e_2.k);
    }
}
