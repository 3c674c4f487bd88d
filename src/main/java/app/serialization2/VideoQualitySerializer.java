/*
 * Serializes a VideoQuality as a nine-element structure: a string id, a nullable string label,
 * three int bitrates, a nullable string codec, a float frameRate, and int width and height.
 * Serialize writes each element in index order with the matching typed call. Deserialize accepts
 * the elements in any order and sets one bit per index, from 1 for id up to 256 for height. Every
 * element is required, so a missing-field exception is thrown unless the low nine bits of the mask
 * are all set, and only then is the VideoQuality built.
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
import kotlinx.serialization.internal.StringSerializer;
import media.quality.VideoQuality;

public final class VideoQualitySerializer implements KSerializer {
    public static final VideoQualitySerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        VideoQualitySerializer videoQualitySerializer = new VideoQualitySerializer();
        INSTANCE = videoQualitySerializer;
        // The count of 9 must equal the number of addElement calls below, whose order fixes the
        // indices 0 to 8 that serialize and deserialize both hard-code.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.media.video.quality.VideoQuality", null, 9);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("label", false);
        pluginGeneratedSerialDescriptor.addElement("bitrate", false);
        pluginGeneratedSerialDescriptor.addElement("averageBitrate", false);
        pluginGeneratedSerialDescriptor.addElement("peakBitrate", false);
        pluginGeneratedSerialDescriptor.addElement("codec", false);
        pluginGeneratedSerialDescriptor.addElement("frameRate", false);
        pluginGeneratedSerialDescriptor.addElement("width", false);
        pluginGeneratedSerialDescriptor.addElement("height", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        VideoQuality videoQuality = (VideoQuality) value;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        beginStructure.encodeStringElement(serialDescriptor, 0, videoQuality.getId());
        // label and codec go through the nullable string serializer, so a null value is still
        // written as an element and satisfies the required check on read.
        beginStructure.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, videoQuality.getLabel());
        beginStructure.encodeIntElement(serialDescriptor, 2, videoQuality.getBitrate());
        beginStructure.encodeIntElement(serialDescriptor, 3, videoQuality.getAverageBitrate());
        beginStructure.encodeIntElement(serialDescriptor, 4, videoQuality.getPeakBitrate());
        beginStructure.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, videoQuality.getCodec());
        // Frame rate is the only float element, and the other numbers are ints.
        beginStructure.encodeFloatElement(serialDescriptor, 6, videoQuality.getFrameRate());
        beginStructure.encodeIntElement(serialDescriptor, 7, videoQuality.getWidth());
        beginStructure.encodeIntElement(serialDescriptor, 8, videoQuality.getHeight());
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // These defaults only stand in until the required check, so a value left at its default
        // here never reaches the constructor.
        String label = null;
        float frame = 0.0f;
        int bit = 0;
        int avg = 0;
        int peak = 0;
        String codec = null;
        int width = 0;
        int height = 0;
        String id = null;
        boolean decoding = true;
        int index = 0;
        while (decoding) {
            // -1 ends the loop, and indices above 8 are unknown and throw.
            int tag = beginStructure.decodeElementIndex(serialDescriptor);
            switch (tag) {
                case -1:
                    decoding = false;
                    break;
                case 0:
                    id = beginStructure.decodeStringElement(serialDescriptor, 0);
                    index |= 1;
                    break;
                case 1:
                    // The current label is passed as the old value for the decoder, and the
                    // returned value replaces it.
                    label = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, label);
                    index |= 2;
                    break;
                case 2:
                    bit = beginStructure.decodeIntElement(serialDescriptor, 2);
                    index |= 4;
                    break;
                case 3:
                    avg = beginStructure.decodeIntElement(serialDescriptor, 3);
                    index |= 8;
                    break;
                case 4:
                    peak = beginStructure.decodeIntElement(serialDescriptor, 4);
                    index |= 16;
                    break;
                case 5:
                    codec = (String) beginStructure.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, codec);
                    index |= 32;
                    break;
                case 6:
                    frame = beginStructure.decodeFloatElement(serialDescriptor, 6);
                    index |= 64;
                    break;
                case 7:
                    width = beginStructure.decodeIntElement(serialDescriptor, 7);
                    index |= 128;
                    break;
                case 8:
                    height = beginStructure.decodeIntElement(serialDescriptor, 8);
                    index |= 256;
                    break;
                default:
                    throw new UnknownFieldException(tag);
            }
        }
        beginStructure.endStructure(serialDescriptor);
        // all nine elements are required
        if (511 != (index & 0x1ff)) {
            PluginExceptionsKt.throwMissingFieldException(index, 511, serialDescriptor);
        }
        // The constructor order is id, label, bitrate, averageBitrate, peakBitrate, codec,
        // frameRate, width, height, the same as the element order.
        return new VideoQuality(id, label, bit, avg, peak, codec, frame, width, height);
    }
}
