/*
 * Holds one ID3 table of contents: its element id, the root and ordered flags, the ids of its
 * child entries and the frames nested in it. The frame id is fixed to CTOC.
 */
package metadata.id3;

/** ID3 CTOC (table of contents); children are the element ids of its entries. */
public final class ChapterTocFrame extends Id3Frame {

    public final String elementId;
    public final boolean isRoot;
    public final boolean isOrdered;
    public final String[] children;
    public final Id3Frame[] subFrames;
    public final int subFrameCount;

    public ChapterTocFrame(String elementId, boolean isRoot, boolean isOrdered, String[] children, Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isRoot = isRoot;
        this.isOrdered = isOrdered;
        this.children = children;
        this.subFrames = subFrames;
        // The count is taken once from the array length, so a null array throws and an empty one
        // gives 0.
        this.subFrameCount = subFrames.length;
    }
}
