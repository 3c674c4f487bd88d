package app.serialization2;

import media.metadata.ChapterFrame;
import media.metadata.Id3Frame;

/**
 * Writes a ChapterFrame through ChapterFrameSurrogate and shares that serializer's descriptor.
 * Decoding always throws.
 */
public final class ChapterFrameSerializer implements Xh.c_2 {
    public static final ChapterFrameSerializer INSTANCE = new ChapterFrameSerializer();
    public static final Zh.g_2 descriptor;

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    static {
        descriptor = ChapterFrameSurrogate.Companion.serializer().a();
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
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
        // id moves to the last argument. The times are int and the offsets long, so swapping the
        // two within a pair would still compile.
        ChapterFrameSurrogate surrogateObj = new ChapterFrameSurrogate(chapterId, startTimeMs, endTimeMs, startOffset, endOffset, subFrames, subFrameCount, id);
        encoder.t((Xh.c_2) ChapterFrameSurrogate.Companion.serializer(), surrogateObj);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        throw new hg.j("Deserializing ChapterFrame not implemented", 0);
    }
}
