package app.playlist;

import mediautil.MediaUtil;

/**
 * Immutable pair of a label and a count. FIELD_LABEL is "0" and FIELD_COUNT is "1".
 */
public final class IndexedValue implements BandwidthMeterType {
    public static final String FIELD_LABEL;
    public static final String FIELD_COUNT;

    public final String label;
    public final int count;

    static {
        // Reading the field runs the MediaUtil class initializer.
        String info = MediaUtil.INFO;
        // Field keys are the indices written in base 36.
        FIELD_LABEL = Integer.toString(0, 36);
        // An index of 10 or more would give a letter, for example 10 gives "a".
        FIELD_COUNT = Integer.toString(1, 36);
    }

    public IndexedValue(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
