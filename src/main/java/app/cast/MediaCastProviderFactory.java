/*
 * Builds a new CastPlayerController on each get() call from four injected providers. They supply
 * the session context, reducer provider, main dispatcher and CastContext, passed in that order.
 */
package app.cast;

import dagger.internal.Provider;

import com.google.android.gms.cast.framework.CastContext;

import session.SessionContext;

import app.playback.ReducerProvider;

import dispatch.MainHandlerDispatcher;


public final class MediaCastProviderFactory implements Provider
{
    public final Provider configProvider;
    public final Provider settingsProvider;
    public final Provider eventBusProvider;
    public final Provider castContextProvider;
    
    /**
     * Provider contents are cast only in get(). A wrong type throws ClassCastException at get(),
     * not at construction.
     */
    public MediaCastProviderFactory(final Provider configProvider, final Provider settingsProvider, final Provider eventBusProvider, final Provider castContextProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.eventBusProvider = eventBusProvider;
        this.castContextProvider = castContextProvider;
    }
    
    @Override
    public CastPlayerController get() {
        final SessionContext config = (SessionContext)this.configProvider.get();
        // settingsProvider is the one that must supply the ReducerProvider, and configProvider the
        // SessionContext.
        final ReducerProvider reducerProvider = (ReducerProvider)this.settingsProvider.get();
        final MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher)this.eventBusProvider.get();
        final CastContext castContext = (CastContext)this.castContextProvider.get();
        return new CastPlayerController(config, reducerProvider, mainHandlerDispatcher, castContext);
    }
}
