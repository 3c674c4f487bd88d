/*
 * Holds an immutable record of an int count, start and end times as long, and four Float values
 * that may be null. Of its two constructors, one stores every argument as given and the other
 * keeps only the values flagged in a bit mask. SampleCompanion is exposed as the static Companion.
 */
package app.dto.serializers;

import Xh.h_2;

@h_2
public final class SampleStats {
    public static final SampleCompanion Companion = new SampleCompanion();
    public final int count;
    public final Float sum;
    public final Float minValue;
    public final Float maxValue;
    public final long startTime;
    public final long endTime;
    public final Float avgValue;

    // Each bit of mask tells whether the matching value was given; missing ones take their defaults.
    public SampleStats(int mask, int count, long startTime, long endTime, Float minValue, Float maxValue, Float avgValue, Float sum) {
        // For mask 5 (bits 1 and 4), count and endTime are kept, startTime becomes 0 and all four
        // Floats become null; mask 127 keeps all seven values, and bits above 64 are ignored.
        if ((mask & 1) == 0) {
            this.count = 0;
        } else {
            this.count = count;
        }
        if ((mask & 2) == 0) {
            this.startTime = 0;
        } else {
            this.startTime = startTime;
        }
        if ((mask & 4) == 0) {
            this.endTime = 0;
        } else {
            this.endTime = endTime;
        }
        if ((mask & 8) == 0) {
            this.minValue = null;
        } else {
            this.minValue = minValue;
        }
        if ((mask & 16) == 0) {
            this.maxValue = null;
        } else {
            this.maxValue = maxValue;
        }
        if ((mask & 32) == 0) {
            this.avgValue = null;
        } else {
            this.avgValue = avgValue;
        }
        if ((mask & 64) == 0) {
            this.sum = null;
        } else {
            this.sum = sum;
        }
    }

    /**
     * Stores every argument as given, so null Floats stay null and no defaults apply.
     */
    public SampleStats(int count, long startTime, long endTime, Float minValue, Float maxValue, Float avgValue, Float sum) {
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.avgValue = avgValue;
        this.sum = sum;
    }
}
