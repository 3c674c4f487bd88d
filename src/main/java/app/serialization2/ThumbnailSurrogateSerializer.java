/*
 * Converts a MediaRendition to and from an eight-element thumbnail structure. start, end, url and
 * text are always written, while x, y, w and h are optional. Encoding maps startTime, duration,
 * uri and id onto the first four, and writes each of width, height, bitrate and channels only when
 * it is not -1. Decoding reads elements in any order, records each in one bit of seen and passes
 * that mask with the values to the MediaRendition constructor. The url serializer is the lazy
 * entry at index 2 of MediaRendition.typeSerializers.
 */
package app.serialization2;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.Lazy;

import android.net.Uri;
import kotlinx.serialization.UnknownFieldException;

public final class ThumbnailSurrogateSerializer implements GeneratedSerializer {
    public static final ThumbnailSurrogateSerializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        ThumbnailSurrogateSerializer thumbnailSurrogateSerializer = new ThumbnailSurrogateSerializer();
        INSTANCE = thumbnailSurrogateSerializer;
        // Passing this serializer as the generated serializer lets the descriptor obtain element
        // descriptors from childSerializers.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ThumbnailSurrogate", thumbnailSurrogateSerializer, 8);
        // The first four elements are marked required (false) and the last four optional (true),
        // yet deserialize itself performs no required-element check.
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
        // The array follows element order: two doubles, the url serializer, a string and four
        // ints. Any change to the elements needs a matching change here.
        return new KSerializer[]{doubleSerializer, doubleSerializer, (KSerializer) lazyArr[2].getValue(), StringSerializer.INSTANCE, intSerializer, intSerializer, intSerializer, intSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        MediaRendition value = (MediaRendition) obj;
        value.getClass();
        PluginGeneratedSerialDescriptor serialDesc = ThumbnailSurrogateSerializer.descriptor;
        CompositeEncoder composite = encoder.beginStructure(serialDesc);
        composite.encodeDoubleElement(serialDesc, 0, value.startTime);
        composite.encodeDoubleElement(serialDesc, 1, value.duration);
        composite.encodeSerializableElement(serialDesc, 2, (KSerializer) MediaRendition.typeSerializers[2].getValue(), value.uri);
        composite.encodeStringElement(serialDesc, 3, value.id);
        // Optional elements are only written when they differ from the default of -1.
        int width = value.width;
        if (width != -1) {
            // For example, width 320 with height -1 writes x = 320 and no y element.
            composite.encodeIntElement(serialDesc,4, width);
        }
        int height = value.height;
        if (height != -1) {
            composite.encodeIntElement(serialDesc,5, height);
        }
        int bitrate = value.bitrate;
        if (bitrate != -1) {
            composite.encodeIntElement(serialDesc,6, bitrate);
        }
        int channels = value.channels;
        if (channels != -1) {
            composite.encodeIntElement(serialDesc,7, channels);
        }
        composite.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor desc = ThumbnailSurrogateSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        Lazy[] lazyArr = MediaRendition.typeSerializers;
        int seen = 0;
        // Absent optional elements reach the constructor as 0, not -1, together with a seen mask
        // whose bit for them is clear.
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
            int index = composite.decodeElementIndex(desc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    start = composite.decodeDoubleElement(desc, 0);
                    // Bits run 1, 2, 4 and 8 for start, end, url and text, then 16, 32, 64 and 128
                    // for x, y, w and h. Input with start, end, url, text and x gives seen = 31.
                    seen |= 1;
                    break;
                case 1:
                    end = composite.decodeDoubleElement(desc, 1);
                    seen |= 2;
                    break;
                case 2:
                    uri = (Uri) composite.decodeSerializableElement(desc, 2, (KSerializer) lazyArr[2].getValue(), uri);
                    seen |= 4;
                    break;
                case 3:
                    id = composite.decodeStringElement(desc, 3);
                    seen |= 8;
                    break;
                case 4:
                    width = composite.decodeIntElement(desc, 4);
                    seen |= 16;
                    break;
                case 5:
                    height = composite.decodeIntElement(desc, 5);
                    seen |= 32;
                    break;
                case 6:
                    bitrate = composite.decodeIntElement(desc, 6);
                    seen |= 64;
                    break;
                case 7:
                    channels = composite.decodeIntElement(desc, 7);
                    seen |= 128;
                    break;
                default:
                    // Any index outside 0 to 7 is not in the descriptor and stops decoding.
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(desc);
        return new MediaRendition(seen, start, end, uri, id, width, height, bitrate, channels);
    }
}
