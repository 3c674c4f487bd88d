/*
 * Seek map over two parallel arrays, where index i pairs a time with a byte offset. getSeekPoints
 * floor-searches the times, and getPosition floor-searches the offsets with its argument and
 * returns the matching time. The map is always seekable, and the other getters return the values
 * given at construction.
 */
package media.seek;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * A {@link StreamSeekMap} backed by matching tables of times and positions.
 */
public final class SegmentSeekMap implements StreamSeekMap {

    public final long firstTimeUs;
    public final long endTimeUs;
    public final long[] offsets;
    public final int segmentCount;
    public final long[] timesUs;
    public final long durationUs;

    /**
     * @param timesUs sorted times, searched by time
     * @param offsets positions matching {@code timesUs}, searched by position
     */
    public SegmentSeekMap(long[] timesUs, long[] offsets, long durationUs, long endTimeUs, long firstTimeUs, int segmentCount) {
        this.timesUs = timesUs;
        this.offsets = offsets;
        this.durationUs = durationUs;
        this.endTimeUs = endTimeUs;
        this.firstTimeUs = firstTimeUs;
        this.segmentCount = segmentCount;
    }

    @Override
    public final long getPosition(long timeUs) {
        // Example: with offsets {0, 1000, 2000} and times {0, 500000, 1000000}, argument 1500
        // finds index 1 and returns 500000. Arguments below the first offset stay at index 0.
        return timesUs[Util.binarySearchFloor(offsets, timeUs, true, true)];
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final long getFirstTimeUs() {
        return firstTimeUs;
    }

    @Override
    public final long getEndTimeUs() {
        return endTimeUs;
    }

    @Override
    public final int getSegmentCount() {
        return segmentCount;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        int i = Util.binarySearchFloor(timesUs, timeUs, true, true);
        SeekPoint seekPoint = new SeekPoint(timesUs[i], offsets[i]);
        // Example with those arrays: 750000 gives the pair (500000, 1000) and (1000000, 2000).
        // Exactly 500000, or any time past the last one, gives a single point.
        if (timesUs[i] >= timeUs || i == timesUs.length - 1) {
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        } else {
            SeekPoint secondSeekPoint = new SeekPoint(timesUs[i + 1], offsets[i + 1]);
            return new SeekMap.SeekPoints(seekPoint, secondSeekPoint);
        }
    }
}
