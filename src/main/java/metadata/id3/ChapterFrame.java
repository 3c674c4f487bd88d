/*
 * Holds one ID3 chapter: its id, its start and end times in milliseconds, its start and end byte
 * offsets and the frames nested inside it. All values are stored as given, with the frame id fixed
 * to CHAP.
 */
package metadata.id3;

/** ID3 CHAP (chapter); subFrames are the frames embedded in the chapter. */
public final class ChapterFrame extends Id3Frame {

    public final String chapterId;
    public final int startTimeMs;
    public final int endTimeMs;
    public final long startOffset;
    public final long endOffset;
    public final Id3Frame[] subFrames;
    public final int subFrameCount;

    public ChapterFrame(String chapterId, int startTimeMs, int endTimeMs, long startOffset, long endOffset, Id3Frame[] subFrames) {
        super("CHAP");
        this.chapterId = chapterId;
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.subFrames = subFrames;
        // The count is taken from the array when the frame is built, so a null array throws here
        // and an empty array gives 0.
        this.subFrameCount = subFrames.length;
    }
}
