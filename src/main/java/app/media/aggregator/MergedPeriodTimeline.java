/*
 * Hands all overall queries to the library's composite loader and adds lookups by integer key. The
 * constructor files each child loader under every key in its matching entry of the second list.
 * getMaxDurationUs and getMinPositionUs then combine only the loaders filed under one key, and
 * fall back to the composite's own figure when no loader has that key. discardEnabled decides
 * whether reevaluateBuffer reaches the composite.
 */
package app.media.aggregator;

import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.source.CompositeSequenceableLoader;
import androidx.media3.exoplayer.source.SequenceableLoader;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public final class MergedPeriodTimeline implements SequenceableLoader {
    /** The library's composite loader (final there), to which the overall queries are handed. */
    public final CompositeSequenceableLoader delegate;
    public final SparseArray periodsByWindow;
    public boolean discardEnabled;

    /**
     * loaders and fractions are matched by index, so fractions needs at least as many entries as
     * loaders. A null loader list, inner list or key fails on its getClass() check.
     */
    public MergedPeriodTimeline(List loaders, List fractions) {
        this.delegate = new CompositeSequenceableLoader(loaders, fractions);
        this.periodsByWindow = new SparseArray();
        this.discardEnabled = true;
        // Group the child loaders under every integer key each of them lists.
        List list = loaders;
        list.getClass();
        int size = list.size();
        for (int index = 0; index < size; ++index) {
            Object item = list.get(index);
            SequenceableLoader loader = (SequenceableLoader) item;
            List node = (List) fractions.get(index);
            node.getClass();
            int maxIndex = node.size();
            for (int iter = 0; iter < maxIndex; ++iter) {
                Object element = node.get(iter);
                Integer windowIndices = (Integer) element;
                windowIndices.getClass();
                int key = windowIndices.intValue();
                SparseArray map = this.periodsByWindow;
                Object periodList = map.get(key);
                List periods = (List) periodList;
                // The first loader seen for a key creates its list, and later loaders append to
                // that same list, so put stores an unchanged reference. A loader that lists a key
                // twice appears twice, which does not change the max or the min.
                if (periods == null) {
                    periods = new ArrayList();
                }
                periods.add(loader);
                map.put(key, periods);
            }
        }
    }

    /**
     * Returns the largest buffered position among the key's loaders, skipping any loader reporting
     * -9223372036854775807L. Loaders at 4000000 and 9000000 give 9000000. If every loader is
     * skipped, the result is that same skipped value. A loader reporting Long.MIN_VALUE is counted
     * but never raises the maximum.
     */
    public long getMaxDurationUs(int index) {
        Object list = this.periodsByWindow.get(index);
        List periods = (List) list;
        if (periods == null) {
            return getBufferedPositionUs();
        }
        long max = Long.MIN_VALUE;
        Iterator iterator = periods.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            SequenceableLoader loader = (SequenceableLoader) next;
            long duration = loader.getBufferedPositionUs();
            if (duration == -9223372036854775807L) {
                continue;
            }
            max = Math.max(max, loader.getBufferedPositionUs());
        }
        return max == Long.MIN_VALUE ? -9223372036854775807L : max;
    }

    /**
     * Returns the smallest next-load position among the key's loaders, skipping any loader
     * reporting Long.MIN_VALUE. Loaders at 2000000 and Long.MIN_VALUE give 2000000, and if all
     * loaders are skipped the result is Long.MIN_VALUE.
     */
    public long getMinPositionUs(int index) {
        Object list = this.periodsByWindow.get(index);
        List periods = (List) list;
        if (periods == null) {
            return getNextLoadPositionUs();
        }
        long min = Long.MAX_VALUE;
        Iterator iterator = periods.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            SequenceableLoader loader = (SequenceableLoader) next;
            long loadPosition = loader.getNextLoadPositionUs();
            if (loadPosition == Long.MIN_VALUE) {
                continue;
            }
            min = Math.min(min, loader.getNextLoadPositionUs());
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    @Override
    public void reevaluateBuffer(long us) {
        if (!this.discardEnabled) {
            return;
        }
        this.delegate.reevaluateBuffer(us);
    }

    @Override
    public long getBufferedPositionUs() {
        return this.delegate.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return this.delegate.getNextLoadPositionUs();
    }

    @Override
    public boolean continueLoading(LoadingInfo loadingInfo) {
        return this.delegate.continueLoading(loadingInfo);
    }

    @Override
    public boolean isLoading() {
        return this.delegate.isLoading();
    }
}
