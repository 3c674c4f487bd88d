/*
 * Factory that builds a CastSessionBinding from a CastContext and a CastSessionListener, each
 * taken from its own injected provider. The binding registers its listener when it is constructed,
 * so every get() call adds another registration.
 */
package app.cast;

import dagger.internal.Provider;

import com.google.android.gms.cast.framework.CastContext;

public final class CastBindingProvider implements Provider {
    public final Provider castContextProvider;
    public final Provider listenerProvider;

    public CastBindingProvider(Provider castContextProvider, Provider listenerProvider) {
        super();
        this.castContextProvider = castContextProvider;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public final CastSessionBinding get() {
        // The context is resolved before the listener; a provider that yields another type throws
        // ClassCastException here.
        CastContext castContext = (CastContext) castContextProvider.get();
        CastSessionListener listener = (CastSessionListener) listenerProvider.get();
        return new CastSessionBinding(castContext, listener);
    }
}
