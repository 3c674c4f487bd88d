package app.ads;

import app.coroutines.ContinuationImpl;

public final class NullResultLoader implements SuspendLoader {
    public static final NullResultLoader INSTANCE = new NullResultLoader(0);
    public final int kind;

    public NullResultLoader(int i) {
        this.kind = i;
    }

    /**
     * Returns null immediately for every kind.
     */
    @Override
    public Object load(ContinuationImpl continuation) {
        return null;
    }
}
