/*
 * A ViewGroup filter that matches when any of its child filters matches.
 */
package app.perf;

import android.view.ViewGroup;

import app.view.ViewGroupFilter;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeViewFilter implements ViewGroupFilter {
    
    public final ArrayList<ViewGroupFilter> matches;
    
    public CompositeViewFilter(final ArrayList<ViewGroupFilter> matches) {
        this.matches = matches;
    }

    @Override
    public final boolean accept(final ViewGroup viewGroup) {
        final ArrayList<ViewGroupFilter> filters = this.matches;
        boolean b = false;
        search: {
            if (!filters.isEmpty()) {
                Iterator iterator = filters.iterator();
                while (iterator.hasNext()) {
                    final Object element = iterator.next();
                    final ViewGroupFilter filter = (ViewGroupFilter)element;
                    if (filter.accept(viewGroup)) {
                        b = true;
                        break search;
                    }
                }
                b = false;
            }
        }
        return b;
    }
}
