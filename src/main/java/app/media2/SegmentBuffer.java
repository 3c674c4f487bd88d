/*
 * Keeps segments sorted by start time and reports them to a listener as playback moves into them.
 * onPosition fires segments newly entered since the previous position. A forward onSeek fires the
 * segments whose starts were skipped over. Pausing stops firing, but onPosition and backward seeks
 * still record the position. Every method except setListener holds the instance lock.
 */
package app.media2;

import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import app.metadata2.MetadataHolder;
import app.util5.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SegmentBuffer implements SegmentScheduler {
    public Function2 listener;
    public boolean paused;
    /**
     * -1 means no known position. reset restores it, and the next onSeek then only records the
     * position.
     */
    public long position = -1L;
    public final ArrayList segments = new ArrayList();

    @Override
    public final void setListener(Function2 callableAdapter) {
        this.listener = callableAdapter;
    }

    @Override
    public final synchronized void resume() {
        this.paused = false;
    }

    @Override
    public final synchronized void pause() {
        this.paused = true;
    }

    @Override
    public final synchronized void onPosition(long j) {
        if (!this.paused) {
            Iterable iterable = this.segments;
            ArrayList arrayList = new ArrayList();
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                Segment segment = (Segment) next;
                // A segment fires when j lies in (start, end] and the previous position did not. A
                // 10–20 segment fires at 11 after 9, but not at 15 after 11.
                if ((segment.startTime + 1 <= j && j <= segment.endTime) && !(segment.startTime + 1 <= this.position && this.position <= segment.endTime)) {
                    arrayList.add(next);
                }
            }
            for (Segment segment2 : (List<Segment>) CollectionsKt.toList(arrayList)) {
                Function2 callableAdapter = this.listener;
                if (callableAdapter != null) {
                    callableAdapter.invoke(segment2.startTime, segment2.source);
                }
            }
        }
        this.position = j;
    }

    @Override
    public final synchronized void onSeek(long j) {
        // Backward seeks, seeks while paused and seeks with no known position move the position
        // without firing anything.
        if (this.paused || this.position == -1 || this.position > j) {
            this.position = j;
        } else if (!this.segments.isEmpty()) {
            // Fires every segment whose start lies between the old and new position, both
            // inclusive; seeking from 5 to 30 over starts 5, 12 and 31 fires 5 and 12.
            for (Segment segment : (List<Segment>) CollectionsKt.toList(MediaUtils.filterRange(this.segments, this.position, j))) {
                Function2 callableAdapter = this.listener;
                if (callableAdapter != null) {
                    callableAdapter.invoke(segment.startTime, segment.source);
                }
            }
            this.position = j;
        }
    }

    public final synchronized void clear() {
        this.segments.clear();
    }

    @Override
    public final synchronized void reset() {
        this.position = -1;
    }

    /**
     * Inserts at the binary-search position so the list stays sorted by start. When a segment with
     * the same start is found, the new one goes just before it.
     */
    public final synchronized void addSegment(MetadataHolder source, long startTime, long duration) {
        ArrayList segments = this.segments;
        Segment segment = new Segment(source, startTime, duration);
        int size = segments.size();
        CollectionUtils.rangeCheck(segments.size(), size);
        // Binary search by start time; a negative index encodes the insertion point.
        int low = 0;
        int high = size - 1;
        int index;
        while (true) {
            if (low > high) {
                index = -(low + 1);
                break;
            }
            index = (low + high) >>> 1;
            int comparison = ComparisonsKt.compareValues(((Segment) segments.get(index)).startTime, segment.startTime);
            if (comparison < 0) {
                low = index + 1;
                continue;
            }
            if (comparison <= 0) {
                break;
            }
            high = index - 1;
        }
        if (index >= 0) {
            segments.add(index, segment);
        } else {
            // -(index + 1) recovers the insertion point, so an index of -3 means insert at 2.
            segments.add(-(index + 1), segment);
        }
    }
}
