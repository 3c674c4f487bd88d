/*
 * Single-method predicate that decides whether a given ViewGroup parent is accepted.
 */
package app.view;

import android.view.ViewGroup;

public interface ViewGroupFilter {

    boolean accept(ViewGroup parent);
}
