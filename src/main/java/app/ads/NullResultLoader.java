/*
 * A SuspendLoader that completes at once with a null PlaylistItem, without suspending, whatever
 * its kind; INSTANCE is the shared kind 0 loader.
 */
package app.ads;

import ads.model2.PlaylistItem;
import kotlin.coroutines.Continuation;

public final class NullResultLoader implements SuspendLoader {
    public static final NullResultLoader INSTANCE = new NullResultLoader(0);
    public final int kind;

    public NullResultLoader(int i) {
        this.kind = i;
    }

    @Override
    public Object load(Continuation<? super PlaylistItem> continuation) {
        return null;
    }
}
