/*
 * Maps times to positions for media laid out as evenly spaced segments after a start offset. The
 * segment count and the duration are fixed at construction. g finds the segment for a time and
 * returns one point, or two points when the time falls inside a segment that is not the last.
 */
package app.seek;

import R5.s_2;
import R5.t_2;
import R5.u_2;

import j5.F_2;

import java.math.RoundingMode;

public final class FixedSegmentSeekMap implements t_2 {

    public final r3.e_2 segmentIndex;
    public final int segmentMultiplier;
    public final long startOffsetUs;
    public final long segmentCount;
    public final long durationUs;

    public FixedSegmentSeekMap(r3.e_2 segmentIndex, int segmentMultiplier, long startOffsetUs, long totalDurationUs) {
        this.segmentIndex = segmentIndex;
        this.segmentMultiplier = segmentMultiplier;
        this.startOffsetUs = startOffsetUs;
        long availableMediaLength = totalDurationUs - startOffsetUs;
        // Integer division drops a partial last segment: with 1000 left after the start offset and
        // a c of 300 the count is 3; c must not be 0, since integer division by zero throws
        // ArithmeticException.
        this.segmentCount = availableMediaLength / segmentIndex.c;
        this.durationUs = segmentToTimeUs(segmentCount);
    }

    @Override
    public boolean d() {
        return true;
    }

    /**
     * The parameter shadows the field, so the field is reached as this.segmentIndex; the index
     * times segmentMultiplier is passed to F_2.Z with 1000000 and the field's b, rounding down.
     */
    public final long segmentToTimeUs(long segmentIndex) {
        long index = segmentIndex * segmentMultiplier;
        return F_2.Z(index, 1000000L, this.segmentIndex.b, RoundingMode.DOWN);
    }

    @Override
    public s_2 g(long timeUs) {

        long segmentIndex = this.segmentIndex.b * timeUs / (segmentMultiplier * 1000000L);
        // F_2.k gets the bounds 0 and segmentCount - 1, the range of valid segment indexes.
        segmentIndex = F_2.k(segmentIndex, 0, segmentCount - 1);
        long seekPoint1Position = segmentIndex * this.segmentIndex.c + startOffsetUs;
        long seekPoint1TimeUs = segmentToTimeUs(segmentIndex);
        u_2 seekPoint1 = new u_2(seekPoint1TimeUs, seekPoint1Position);

        // A second point is added only when the first lies before the requested time and a next
        // segment exists; otherwise the same point is returned twice.
        if (seekPoint1TimeUs < timeUs && segmentIndex != segmentCount - 1) {
            long seekPoint2 = segmentIndex + 1;
            long seekPoint2Position = seekPoint2 * this.segmentIndex.c + startOffsetUs;
            long seekPoint2TimeUs = segmentToTimeUs(seekPoint2);
            u_2 seekPoint2P = new u_2(seekPoint2TimeUs, seekPoint2Position);

            return new s_2(seekPoint1, seekPoint2P);
        } else {
            return new s_2(seekPoint1, seekPoint1);
        }

    }

    @Override
    public long i() {
        return durationUs;
    }
}
