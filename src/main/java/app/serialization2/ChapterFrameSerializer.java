/*
 * Encodes a ChapterFrame by copying its id, chapter id, start and end times, byte offsets and
 * sub-frames into a ChapterFrameSurrogate and passing that to the surrogate's serializer, so both
 * the written shape and the descriptor come from the surrogate.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.NotImplementedError;

import metadata.id3.ChapterFrame;
import metadata.id3.Id3Frame;

public final class ChapterFrameSerializer implements KSerializer {
    public static final ChapterFrameSerializer INSTANCE = new ChapterFrameSerializer();
    public static final SerialDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Borrowing the surrogate's descriptor keeps the declared schema identical to what
        // serialize actually writes.
        descriptor = ChapterFrameSurrogate.Companion.serializer().getDescriptor();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ChapterFrame chapterFrame = (ChapterFrame) value;
        Object companion = ChapterFrameSurrogate.Companion;
        String id = chapterFrame.id;
        String chapterId = chapterFrame.chapterId;
        int startTimeMs = chapterFrame.startTimeMs;
        int endTimeMs = chapterFrame.endTimeMs;
        long startOffset = chapterFrame.startOffset;
        long endOffset = chapterFrame.endOffset;
        Id3Frame[] subFrames = chapterFrame.subFrames;
        int subFrameCount = chapterFrame.subFrameCount;
        // The constructor takes these by position with id last. Swapping same-typed arguments,
        // such as the two Strings or the two int times, would compile and silently mix fields.
        ChapterFrameSurrogate surrogateObj = new ChapterFrameSurrogate(chapterId, startTimeMs, endTimeMs, startOffset, endOffset, subFrames, subFrameCount, id);
        encoder.encodeSerializableValue((KSerializer) ChapterFrameSurrogate.Companion.serializer(), surrogateObj);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new NotImplementedError("Deserializing ChapterFrame not implemented");
    }
}
