package app.serialization2;

import android.net.Uri;
import descriptors.SerialDescriptor;
import internal.DoubleSerializer;
import internal.GeneratedSerializer;
import internal.IntSerializer;
import internal.PluginGeneratedSerialDescriptor;
import internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;
import app.dispatch5.KSerializer;
import stdlib.Lazy;

/**
 * Serializer for MediaRendition under the "ThumbnailSurrogate" name. start, end, url and text
 * (indices 0–3) are required; x, y, w and h (indices 4–7) are optional.
 */
public final class ThumbnailSurrogateSerializer implements GeneratedSerializer {
    public static final ThumbnailSurrogateSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ThumbnailSurrogateSerializer thumbnailSurrogateSerializer = new ThumbnailSurrogateSerializer();
        INSTANCE = thumbnailSurrogateSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ThumbnailSurrogate", thumbnailSurrogateSerializer, 8);
        pluginDescriptor.addElement("start", false);
        pluginDescriptor.addElement("end", false);
        pluginDescriptor.addElement("url", false);
        pluginDescriptor.addElement("text", false);
        pluginDescriptor.addElement("x", true);
        pluginDescriptor.addElement("y", true);
        pluginDescriptor.addElement("w", true);
        pluginDescriptor.addElement("h", true);
        descriptor = pluginDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] lazyArr = MediaRendition.typeSerializers;
        DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        // This order must match the element indices: two doubles, the url serializer from
        // typeSerializers[2], a string, then four ints.
        return new KSerializer[]{doubleSerializer, doubleSerializer, (KSerializer) lazyArr[2].getValue(), StringSerializer.INSTANCE, intSerializer, intSerializer, intSerializer, intSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(di.s_2 encoder, Object obj) {
        MediaRendition value = (MediaRendition) obj;
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = ThumbnailSurrogateSerializer.descriptor;
        di.s_2 composite = encoder.a(serialDesc);
        // Field names differ from element names: end carries duration, text carries id, and x, y,
        // w, h carry width, height, bitrate and channels.
        composite.g(serialDesc, 0, value.startTime);
        composite.g(serialDesc, 1, value.duration);
        composite.s(serialDesc, 2, (KSerializer) MediaRendition.typeSerializers[2].getValue(), value.uri);
        composite.w(serialDesc, 3, value.id);
        // Optional elements are only written when they differ from the default of -1.
        int width = value.width;
        if (width != -1) {
            composite.n(4, width, serialDesc);
        }
        int height = value.height;
        if (height != -1) {
            composite.n(5, height, serialDesc);
        }
        int bitrate = value.bitrate;
        if (bitrate != -1) {
            composite.n(6, bitrate, serialDesc);
        }
        int channels = value.channels;
        if (channels != -1) {
            composite.n(7, channels, serialDesc);
        }
        composite.x(serialDesc);
    }

    @Override
    public final Object deserialize(ai.b_2 decoder) {
        PluginGeneratedSerialDescriptor desc = ThumbnailSurrogateSerializer.descriptor;
        ai.a composite = decoder.r(desc);
        Lazy[] lazyArr = MediaRendition.typeSerializers;
        // Each element i sets bit 1 << i. For example, start, end, url, text and x give 1+2+4+8+16
        // = 31.
        int seen = 0;
        // The optional ints start at 0 here, not -1. The seen bits passed to the constructor
        // record which of them were actually read.
        int width = 0;
        int height = 0;
        int bitrate = 0;
        int channels = 0;
        Uri uri = null;
        String id = null;
        double start = 0.0d;
        double end = 0.0d;
        boolean reading = true;
        while (reading) {
            int index = composite.s(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    start = composite.l(desc, 0);
                    seen |= 1;
                    break;
                case 1:
                    end = composite.l(desc, 1);
                    seen |= 2;
                    break;
                case 2:
                    uri = (Uri) composite.t(desc, 2, (KSerializer) lazyArr[2].getValue(), uri);
                    seen |= 4;
                    break;
                case 3:
                    id = composite.v(desc, 3);
                    seen |= 8;
                    break;
                case 4:
                    width = composite.f(desc, 4);
                    seen |= 16;
                    break;
                case 5:
                    height = composite.f(desc, 5);
                    seen |= 32;
                    break;
                case 6:
                    bitrate = composite.f(desc, 6);
                    seen |= 64;
                    break;
                case 7:
                    channels = composite.f(desc, 7);
                    seen |= 128;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.g(desc);
        // No required-element check happens here. seen is passed on as read, unlike in the event
        // serializers above.
        return new MediaRendition(seen, start, end, uri, id, width, height, bitrate, channels);
    }
}
