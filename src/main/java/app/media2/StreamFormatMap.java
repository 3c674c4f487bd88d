package app.media2;

import source.config.SourceItem;

/** Maps {@link SourceItem} ordinals to the cases used when picking a MIME type. */
public abstract class StreamFormatMap {
    /**
     * Indexed by SourceItem ordinal; each value is a case number that MediaUtils.mimeTypeOf
     * turns into a MIME type.
     */
    public static final int[] sourceVersionCases;

    static {
        int[] cases = new int[SourceItem.values().length];
        // Ordinals 0 to 3 map to cases 1 to 4. Any later ordinal keeps case 0, for which
        // mimeTypeOf throws.
        cases[0] = 1;
        cases[1] = 2;
        cases[2] = 3;
        cases[3] = 4;
        sourceVersionCases = cases;
    }
}
