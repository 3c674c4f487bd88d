/*
 * Converts an audio quality to and from a seven-field structure: id, label, three bitrates, codec
 * and channel count. serialize writes every field by index, using nullable calls for label, codec
 * and channelCount. deserialize reads elements in any order into locals, marks each one in a bit
 * mask, and builds an AudioQuality only when all seven bits are set. Unlike the generated
 * serializers here, it builds the AudioQuality directly and does not pass the mask on. The
 * descriptor's element order, 0 to 6, is the index contract for both directions.
 */
package app.serialization2;

import audio.AudioQuality;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class AudioQualitySerializer implements KSerializer {
    public static final AudioQualitySerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;
    
    static {
        INSTANCE = new AudioQualitySerializer();
        // The descriptor is built without a generated-serializer link (null), since this class
        // implements plain KSerializer and has no childSerializers.
        final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.api.media.audio.quality.AudioQuality", null, 7);
        serialDescriptor.addElement("id", false);
        serialDescriptor.addElement("label", false);
        serialDescriptor.addElement("bitrate", false);
        serialDescriptor.addElement("averageBitrate", false);
        serialDescriptor.addElement("peakBitrate", false);
        serialDescriptor.addElement("codec", false);
        serialDescriptor.addElement("channelCount", false);
        descriptor = serialDescriptor;
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return AudioQualitySerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        final AudioQuality audioQuality = (AudioQuality) value;
        final PluginGeneratedSerialDescriptor descriptor = AudioQualitySerializer.descriptor;
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        composite.encodeStringElement(descriptor, 0, audioQuality.getId());
        // label, codec and channelCount may be null and are written through the nullable path; id
        // and the three int bitrates are always written as values.
        composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, audioQuality.getLabel());
        composite.encodeIntElement(descriptor, 2, audioQuality.getBitrate());
        composite.encodeIntElement(descriptor, 3, audioQuality.getAverageBitrate());
        composite.encodeIntElement(descriptor, 4, audioQuality.getPeakBitrate());
        composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, audioQuality.getCodec());
        // channelCount is read as a boxed value, so a null channel count reaches the encoder as
        // null and not as 0.
        composite.encodeNullableSerializableElement(descriptor, 6, IntSerializer.INSTANCE, audioQuality.getChannelCount());
        composite.endStructure(descriptor);
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        final PluginGeneratedSerialDescriptor descriptor = AudioQualitySerializer.descriptor;
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        // bit n is set once field n has been read
        int seen = 0;
        boolean reading = true;
        String id = null;
        String label = null;
        // The int defaults of 0 are never returned on their own, because the mask check below
        // rejects any input that skips a bitrate.
        int bitrate = 0;
        int averageBitrate = 0;
        int peakBitrate = 0;
        String codec = null;
        Integer channelCount = null;
        while (reading) {
            final int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1: {
                    reading = false;
                    break;
                }
                case 6: {
                    // A nullable field still has to appear in the input to set its bit; an
                    // explicit null counts as present.
                    channelCount = (Integer) composite.decodeNullableSerializableElement(descriptor, 6, IntSerializer.INSTANCE, channelCount);
                    seen |= 0x40;
                    break;
                }
                case 5: {
                    codec = (String) composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, codec);
                    seen |= 0x20;
                    break;
                }
                case 4: {
                    peakBitrate = composite.decodeIntElement(descriptor, 4);
                    seen |= 0x10;
                    break;
                }
                case 3: {
                    averageBitrate = composite.decodeIntElement(descriptor, 3);
                    seen |= 0x8;
                    break;
                }
                case 2: {
                    bitrate = composite.decodeIntElement(descriptor, 2);
                    seen |= 0x4;
                    break;
                }
                case 1: {
                    label = (String) composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, label);
                    seen |= 0x2;
                    break;
                }
                case 0: {
                    id = composite.decodeStringElement(descriptor, 0);
                    seen |= 0x1;
                    break;
                }
                default: {
                    // Any index outside 0 to 6 stops decoding with UnknownFieldException.
                    throw new UnknownFieldException(index);
                }
            }
        }
        composite.endStructure(descriptor);
        // all seven fields are required
        if (127 != (seen & 0x7f)) {
            // For example, input without codec leaves bit 0x20 clear, so seen is 0x5F (95) and the
            // exception is raised with 95 against the expected 127.
            PluginExceptionsKt.throwMissingFieldException(seen, 127, descriptor);
            // throwMissingFieldException does not return, so this throw is never reached; it only
            // closes the branch for Java.
            throw null;
        }
        return new AudioQuality(id, label, bitrate, averageBitrate, peakBitrate, codec, channelCount);
    }
}
