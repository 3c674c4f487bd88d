/*
 * Writes an ID3 chapter table-of-contents frame by building a ChapterTocFrameSurrogate from its
 * id, element id, root and ordered flags, child ids and sub-frames, then handing it to the
 * surrogate's serializer. The descriptor is the surrogate's, so encoded output has the surrogate's
 * shape.
 */
package app.serialization2;

import kotlin.NotImplementedError;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import metadata.id3.Id3Frame;
import metadata.id3.ChapterTocFrame;

/**
 * Encodes a chapter table-of-contents frame through its serializable surrogate; decoding is unsupported.
 */
public final class ChapterTocFrameSerializer implements KSerializer {
    public static final ChapterTocFrameSerializer INSTANCE;

    public static final SerialDescriptor descriptor;

    static {
        ChapterTocFrameSerializer chapterTocFrameSerializer = new ChapterTocFrameSerializer();
        INSTANCE = chapterTocFrameSerializer;
        descriptor = ChapterTocFrameSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ChapterTocFrame value = (ChapterTocFrame) obj;
        value.getClass();
        int subFrameCount = value.subFrameCount;
        // The sub-frames are copied into a fresh array sized by subFrameCount. Every index below
        // that count must hold a non-null frame in value.subFrames; otherwise getOrNull returns
        // null and getClass throws NullPointerException. For example, a count of 3 with a
        // two-element array fails at index 2.
        Id3Frame[] subFrames = new Id3Frame[subFrameCount];
        for (int i = 0; i < subFrameCount; i++) {
            Id3Frame subFrame = (Id3Frame) kotlin.collections.ArraysKt.getOrNull(value.subFrames, i);
            subFrame.getClass();
            subFrames[i] = subFrame;
        }
        Object companion = ChapterTocFrameSurrogate.Companion;
        String id = value.id;
        String[] children = value.children;
        int count = value.subFrameCount;
        String elementId = value.elementId;
        boolean isRoot = value.isRoot;
        boolean isOrdered = value.isOrdered;
        // Arguments run elementId, isRoot, isOrdered, children, subFrames, count, id, which is not
        // the order the fields are read above.
        ChapterTocFrameSurrogate surrogate = new ChapterTocFrameSurrogate(elementId, isRoot, isOrdered, children, subFrames, count, id);
        encoder.encodeSerializableValue((KSerializer) ChapterTocFrameSurrogate.Companion.serializer(), surrogate);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing ChapterTocFrame not implemented");
    }
}
