package app.media.aggregator;

import I5.d0_2;
import I5.j;
import I5.k_2;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import uf.M_2;
import uf.v0_2;

/**
 * Groups child loaders by every integer key they list. The per-key queries below fall back to the
 * superclass when a key has no loaders. Discarding can be switched off per instance.
 */
public final class MergedPeriodTimeline extends k_2 {
    public final SparseArray periodsByWindow;
    public boolean discardEnabled;

    public MergedPeriodTimeline(List loaders, List fractions) {
        super(loaders, fractions);
        this.periodsByWindow = new SparseArray();
        this.discardEnabled = true;
        // Group the child loaders under every integer key each of them lists.
        v0_2 list = this.a;
        list.getClass();
        int size = list.d;
        for (int index = 0; index < size; ++index) {
            Object item = list.get(index);
            j loader = (j) item;
            M_2 node = loader.b;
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
                // A key's list is created only together with its first add, so a stored list is
                // never empty. A loader listing the same key twice is added twice.
                if (periods == null) {
                    periods = new ArrayList();
                }
                periods.add(loader);
                map.put(key, periods);
            }
        }
    }

    /**
     * Skips loaders that report -9223372036854775807 (Long.MIN_VALUE + 1). If every loader for the
     * key reports it, that same value is returned.
     */
    public long getMaxDurationUs(int index) {
        Object list = this.periodsByWindow.get(index);
        List periods = (List) list;
        if (periods == null) {
            return p();
        }
        long max = Long.MIN_VALUE;
        Iterator iterator = periods.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            d0_2 loader = (d0_2) next;
            long duration = loader.p();
            if (duration == -9223372036854775807L) {
                continue;
            }
            max = Math.max(max, loader.p());
        }
        return max == Long.MIN_VALUE ? -9223372036854775807L : max;
    }

    /**
     * Skips loaders that report Long.MIN_VALUE. If every loader for the key reports it,
     * Long.MIN_VALUE is returned.
     */
    public long getMinPositionUs(int index) {
        Object list = this.periodsByWindow.get(index);
        List periods = (List) list;
        if (periods == null) {
            return n();
        }
        long min = Long.MAX_VALUE;
        Iterator iterator = periods.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            d0_2 loader = (d0_2) next;
            long loadPosition = loader.n();
            if (loadPosition == Long.MIN_VALUE) {
                continue;
            }
            min = Math.min(min, loader.n());
        }
        return min == Long.MAX_VALUE ? Long.MIN_VALUE : min;
    }

    /**
     * While discardEnabled is false, calls are dropped before reaching the superclass.
     */
    @Override
    public void o(long us) {
        if (!this.discardEnabled) {
            return;
        }
        super.o(us);
    }
}
