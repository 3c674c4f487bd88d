/*
 * Converts the ID3 chapter-frame surrogate to and from a nine-field structure: chapter id, start
 * and end times, start and end offsets, sub-frames, sub-frame count, id and type. serialize writes
 * all nine fields by index, with the sub-frame array going through the surrogate's lazy serializer
 * in slot 5. deserialize accepts elements in any order, sets one bit per field in a mask, and
 * passes the mask with the values to the ChapterFrameSurrogate constructor without checking it
 * here. Indices 0 to 8 must agree across the descriptor, serialize, deserialize and
 * childSerializers.
 */
package app.serialization2;

import metadata.id3.Id3Frame;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ChapterFrameSurrogateSerializer implements GeneratedSerializer {
    public static final ChapterFrameSurrogateSerializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;
    
    static {
        // INSTANCE is assigned inside the argument list, so it is set before the descriptor
        // constructor runs and the descriptor receives the singleton and not null.
        final PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.ChapterFrameSurrogate", INSTANCE = new ChapterFrameSurrogateSerializer(), 9);
        serialDescriptor.addElement("chapterId", false);
        serialDescriptor.addElement("startTimeMs", false);
        serialDescriptor.addElement("endTimeMs", false);
        serialDescriptor.addElement("startOffset", false);
        serialDescriptor.addElement("endOffset", false);
        serialDescriptor.addElement("subFrames", false);
        serialDescriptor.addElement("subFrameCount", false);
        serialDescriptor.addElement("id", false);
        serialDescriptor.addElement("type", false);
        descriptor = serialDescriptor;
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return ChapterFrameSurrogateSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        final ChapterFrameSurrogate chapterFrameSurrogate = (ChapterFrameSurrogate) value;
        final PluginGeneratedSerialDescriptor descriptor = ChapterFrameSurrogateSerializer.descriptor;
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        composite.encodeStringElement(descriptor, 0, chapterFrameSurrogate.chapterId);
        composite.encodeIntElement(descriptor, 1, chapterFrameSurrogate.startTimeMs);
        composite.encodeIntElement(descriptor, 2, chapterFrameSurrogate.endTimeMs);
        composite.encodeLongElement(descriptor, 3, chapterFrameSurrogate.startOffset);
        composite.encodeLongElement(descriptor, 4, chapterFrameSurrogate.endOffset);
        // Only slot 5 of the lazy array is used; every other field has a primitive or string
        // encode call.
        composite.encodeSerializableElement(descriptor, 5, (KSerializer) ChapterFrameSurrogate.childSerializers[5].getValue(), chapterFrameSurrogate.subFrames);
        composite.encodeIntElement(descriptor, 6, chapterFrameSurrogate.subFrameCount);
        composite.encodeStringElement(descriptor, 7, chapterFrameSurrogate.id);
        composite.encodeStringElement(descriptor, 8, chapterFrameSurrogate.type);
        composite.endStructure(descriptor);
    }
    
    @Override
    public final KSerializer[] childSerializers() {
        final Lazy[] childSerializers = ChapterFrameSurrogate.childSerializers;
        // The array follows indices 0 to 8: string, two ints, two longs, the sub-frame serializer,
        // int, string, string.
        return new KSerializer[] { StringSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, (KSerializer) childSerializers[5].getValue(), IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE };
    }
    
    @Override
    public final Object deserialize(final Decoder decoder) {
        final PluginGeneratedSerialDescriptor descriptor = ChapterFrameSurrogateSerializer.descriptor;
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        final Lazy[] childSerializers = ChapterFrameSurrogate.childSerializers;
        // Locals are declared in no particular order; each keeps its zero or null default when its
        // element never arrives, and the mask records which ones were read.
        long endOffset = 0L;
        int subFrameCount = 0;
        int endTimeMs = 0;
        long startOffset = 0L;
        String chapterId = null;
        Id3Frame[] subFrames = null;
        int startTimeMs = 0;
        // bit n is set once field n has been read
        int seen = 0;
        String id = null;
        String type = null;
        boolean reading = true;
        while (reading) {
            final int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                // The position of default in the switch does not matter; any index outside -1 to 8
                // ends up here and throws UnknownFieldException.
                default: {
                    throw new UnknownFieldException(index);
                }
                case -1: {
                    reading = false;
                    // continue goes back to the while condition, which is now false, so the loop
                    // ends.
                    continue;
                }
                case 8: {
                    type = composite.decodeStringElement(descriptor, 8);
                    // Field 8 maps to bit 0x100, the highest of the nine bits; a fully read frame
                    // gives seen = 0x1FF (511).
                    seen |= 0x100;
                    continue;
                }
                case 7: {
                    id = composite.decodeStringElement(descriptor, 7);
                    seen |= 0x80;
                    continue;
                }
                case 6: {
                    subFrameCount = composite.decodeIntElement(descriptor, 6);
                    seen |= 0x40;
                    continue;
                }
                case 5: {
                    // The earlier array is passed in as the old value, so a repeated subFrames
                    // element is decoded with it in hand.
                    subFrames = (Id3Frame[]) composite.decodeSerializableElement(descriptor, 5, (KSerializer) childSerializers[5].getValue(), subFrames);
                    seen |= 0x20;
                    continue;
                }
                case 4: {
                    endOffset = composite.decodeLongElement(descriptor, 4);
                    seen |= 0x10;
                    continue;
                }
                case 3: {
                    startOffset = composite.decodeLongElement(descriptor, 3);
                    seen |= 0x8;
                    continue;
                }
                case 2: {
                    endTimeMs = composite.decodeIntElement(descriptor, 2);
                    seen |= 0x4;
                    continue;
                }
                case 1: {
                    startTimeMs = composite.decodeIntElement(descriptor, 1);
                    seen |= 0x2;
                    continue;
                }
                case 0: {
                    chapterId = composite.decodeStringElement(descriptor, 0);
                    seen |= 0x1;
                    continue;
                }
            }
        }
        composite.endStructure(descriptor);
        // Example: input with only chapterId, startTimeMs and endTimeMs gives seen = 0x7, and the
        // other fields reach the constructor as 0 or null.
        return new ChapterFrameSurrogate(seen, chapterId, startTimeMs, endTimeMs, startOffset, endOffset, subFrames, subFrameCount, id, type);
    }
}
