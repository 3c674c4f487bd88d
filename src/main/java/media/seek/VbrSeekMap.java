/*
 * Seek map that interpolates within a table indexed 0 to 99 by percent of duration. getSeekPoints
 * turns a time into one byte offset. getPosition takes its argument as an absolute byte position
 * and turns it back into a time. Without a table the map is not seekable: getPosition returns 0,
 * and getSeekPoints points at dataStart plus dataSize.
 */
package media.seek;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * A {@link StreamSeekMap} that interpolates between the entries of a table of contents.
 */
public final class VbrSeekMap implements StreamSeekMap {

    public final long[] positionTable;
    public final long dataStart;
    public final int   dataSize;
    public final long  durationUs;
    public final int   segmentCount;
    public final long  dataLength;
    public final long dataEndPosition;

    /**
     * @param positionTable for each percent of the duration, the position in 1/256 of the data length; or null
     */
    public VbrSeekMap(long dataStartPosition, int dataSize, long durationUs, int segmentCount, long dataLength, long[] positionTable) {
        this.dataStart = dataStartPosition;
        this.dataSize = dataSize;
        this.durationUs = durationUs;
        this.segmentCount = segmentCount;
        this.dataLength = dataLength;
        this.positionTable = positionTable;
        // A dataLength of -1 carries through as -1. Example: start 1000 and length 50000 give
        // 51000.
        dataEndPosition = dataLength != -1L ? dataStartPosition + dataLength : -1L;
    }

    @Override
    public final long getPosition(long timeUs) {
        long position = timeUs - dataStart;
        // Positions within the first dataSize bytes after dataStart map to time 0.
        if (!isSeekable() || position <= dataSize) {
            return 0;
        }
        // Scales into 256ths of dataLength; for example, dataLength 256000 and relative position
        // 128000 give fraction 128.
        double fraction = (position * 256.0) / dataLength;
        long previousTimeUs;
        long nextTimeUs;
        long previousFractionPosition;
        long nextFractionPosition;
        double interpolation;

        //fraction around segment position
        int segment = Util.binarySearchFloor(positionTable, (long) fraction, true, true);
        // Brackets the percent found. With durationUs 100000000 and segment 50, times run from
        // 50000000 to 51000000.
        previousTimeUs = (durationUs * segment) / 100L;
        previousFractionPosition = positionTable[segment];
        nextTimeUs = (durationUs * (segment + 1L)) / 100L;
        nextFractionPosition = 99 == segment ? 256L : positionTable[segment + 1];

        // Equal neighbours would divide by zero, so the previous time is used. Example: entries
        // 120 and 130 with fraction 125 give 0.5, so the result is 50000000 + 500000 = 50500000.
        interpolation = previousFractionPosition == nextFractionPosition ? 0. : (fraction - previousFractionPosition) / (nextFractionPosition - previousFractionPosition);
        return previousTimeUs + Math.round(interpolation * (nextTimeUs - previousTimeUs));
    }

    @Override
    public final boolean isSeekable() {
        return positionTable != null;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }

    @Override
    public final long getFirstTimeUs() {
        return dataEndPosition;
    }

    @Override
    public final long getEndTimeUs() {
        return dataStart + dataSize;
    }

    @Override
    public final int getSegmentCount() {
        return segmentCount;
    }

    @Override
    public final SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            SeekPoint seekPoint = new SeekPoint(0, dataStart + dataSize);
            return new SeekMap.SeekPoints(seekPoint, seekPoint);
        }

        long clampedTimeUs = Util.constrainValue(timeUs, 0, durationUs);
        // Example: durationUs 10000000 and time 2500000 give 25.0 percent.
        double timePercent = (clampedTimeUs * 100.0) / durationUs;
        double offsetPercent = 0.;
        if (timePercent > 0.) {
            if (timePercent >= 100) {
                offsetPercent = 256;
            } else {
                // Example: 25.4 percent, with 60 at entry 25 and 65 at entry 26, gives 60 + 5 *
                // 0.4 = 62. Entry 99 interpolates toward 256.
                int prevTimePercent = (int) timePercent;
                double prevOffsetPercent = positionTable[prevTimePercent];
                double nextOffsetPercent = prevTimePercent == 99 ? 256 : positionTable[prevTimePercent + 1];
                double interpolatedFactor = timePercent - prevTimePercent;
                offsetPercent = prevOffsetPercent + (nextOffsetPercent - prevOffsetPercent) * interpolatedFactor;
            }
        }

        // The clamp keeps the target between dataSize and the last byte. Example: 62 of 256 with
        // dataLength 256000 lands 62000 bytes past dataStart. There is only one estimate, so both
        // seek points are the same.
        long offset = dataStart + Util.constrainValue(Math.round((offsetPercent / 256.) * dataLength), dataSize, dataLength - 1);
        SeekPoint seekPoint = new SeekPoint(clampedTimeUs, offset);
        return new SeekMap.SeekPoints(seekPoint, seekPoint);
    }
}
