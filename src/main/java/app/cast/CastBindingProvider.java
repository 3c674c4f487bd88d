package app.cast;

import com.google.android.gms.cast.framework.CastContext;

public final class CastBindingProvider implements Zf.d_2 {
    public final Zf.d_2 castContextProvider;
    public final Zf.d_2 listenerProvider;

    public CastBindingProvider(Zf.d_2 castContextProvider, Zf.d_2 listenerProvider) {
        super();
        this.castContextProvider = castContextProvider;
        this.listenerProvider = listenerProvider;
    }

    /**
     * Each call builds a new binding that registers its listener. Every binding needs its own
     * release().
     */
    @Override
    public final CastSessionBinding get() {
        CastContext castContext = (CastContext) castContextProvider.get();
        CastSessionListener listener = (CastSessionListener) listenerProvider.get();
        return new CastSessionBinding(castContext, listener);
    }
}
