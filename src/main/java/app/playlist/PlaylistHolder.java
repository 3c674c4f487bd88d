/*
 * Holds a list as an ItemList copy sorted by DEFAULT_SPEC, an ordering built once from a
 * CueBundleCodec and the default mode.
 */
package app.playlist;

import app.media.bundle.CueBundleCodec;

import mediautil.MediaUtil;

import java.util.List;

import lists.ItemList;
import lists.ItemLists;
import lists.ListCursor;
import lists.ListOrdering;
import lists.OrderingMode;

public final class PlaylistHolder {
    public static final ListOrdering DEFAULT_SPEC;

    public final ItemList contents;

    static {
        OrderingMode mode = OrderingMode.DEFAULT;
        CueBundleCodec codec = new CueBundleCodec(1);
        DEFAULT_SPEC = new ListOrdering(codec, mode);
        // Reading these members runs their class initializers; the results are not kept.
        ListCursor cursor = ItemLists.EMPTY_CURSOR;
        // The constructor reads DEFAULT_SPEC, so the field must be assigned above this call, as it
        // is.
        new PlaylistHolder(ItemList.EMPTY);
        MediaUtil.keyFor(0);
        MediaUtil.keyFor(1);
    }

    public PlaylistHolder(List list) {
        this.contents = ItemLists.sortedCopyOf(DEFAULT_SPEC, list);
    }
}
