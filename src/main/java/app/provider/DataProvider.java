package app.provider;

import android.content.Context;

import java.util.List;

import lg.c_2;

/**
 * Supplies a list of items, and create takes a Context and a continuation object.
 */
public interface DataProvider {
    List getItems();

    Object create(Context context, c_2 continuation);
}
