/*
 * Builds a CastSessionController on each get() call. It pulls seven dependencies from the injected
 * providers and passes them to the constructor in a fixed order. Nothing is cached here, so
 * whether instances are shared depends on the providers themselves.
 */
package app.cast;

import dagger.internal.Provider;

import android.os.Handler;

import com.google.android.gms.cast.framework.CastContext;

import alsania.SourceResolver;

import app.playback.PlayerStore;

import dispatch.MainHandlerDispatcher;
import dispatch.WorkerHandlerDispatcher;


public final class CastControllerFactory implements Provider
{
    public final Provider castContextProvider;
    public final Provider sessionManagerProvider;
    public final Provider playerProvider;
    public final Provider playlistProvider;
    public final Provider eventBusProvider;
    public final Provider settingsProvider;
    public final Provider handlerProvider;
    
    /**
     * Provider contents are not checked here. A provider that yields the wrong type fails only at
     * get(), with ClassCastException.
     */
    public CastControllerFactory(final Provider castContextProvider, final Provider sessionManagerProvider, final Provider playerProvider, final Provider playlistProvider, final Provider eventBusProvider, final Provider settingsProvider, final Provider handlerProvider) {
        this.castContextProvider = castContextProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.playerProvider = playerProvider;
        this.playlistProvider = playlistProvider;
        this.eventBusProvider = eventBusProvider;
        this.settingsProvider = settingsProvider;
        this.handlerProvider = handlerProvider;
    }
    
    @Override
    public CastSessionController get() {
        final CastContext castContext = (CastContext)this.castContextProvider.get();
        // sessionManagerProvider is cast to ItemTracker, eventBusProvider to
        // WorkerHandlerDispatcher and settingsProvider to MainHandlerDispatcher, so those are the
        // types they must supply.
        final ItemTracker sessionManager = (ItemTracker)this.sessionManagerProvider.get();
        final PlayerStore playerStore = (PlayerStore)this.playerProvider.get();
        final SourceResolver sourceResolver = (SourceResolver)this.playlistProvider.get();
        final WorkerHandlerDispatcher workerHandlerDispatcher = (WorkerHandlerDispatcher)this.eventBusProvider.get();
        final MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher)this.settingsProvider.get();
        final Handler handler = (Handler)this.handlerProvider.get();
        // The argument order matches the constructor: context, tracker, store, resolver, worker
        // dispatcher, main dispatcher, handler.
        return new CastSessionController(castContext, sessionManager, playerStore, sourceResolver, workerHandlerDispatcher, mainHandlerDispatcher, handler);
    }
}
