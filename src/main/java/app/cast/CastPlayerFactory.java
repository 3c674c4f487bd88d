/*
 * Builds a new CastPlayer on each get() call from six injected providers. Each result is cast to
 * the type the CastPlayer constructor expects and passed in that order.
 */
package app.cast;

import dagger.internal.Provider;

import android.os.Handler;

import com.google.android.gms.cast.framework.CastContext;

import alsania.SourceResolver;

import dispatch.MainHandlerDispatcher;


public final class CastPlayerFactory implements Provider
{
    public final Provider castContextProvider;
    public final Provider handlerProvider;
    public final Provider eventBusProvider;
    public final Provider playlistProvider;
    public final Provider bridgeProvider;
    public final Provider sourceProvider;
    
    /**
     * Provider types are unchecked until get(). A provider that yields the wrong type fails there
     * with ClassCastException.
     */
    public CastPlayerFactory(final Provider castContextProvider, final Provider handlerProvider, final Provider eventBusProvider, final Provider playlistProvider, final Provider bridgeProvider, final Provider sourceProvider) {
        this.castContextProvider = castContextProvider;
        this.handlerProvider = handlerProvider;
        this.eventBusProvider = eventBusProvider;
        this.playlistProvider = playlistProvider;
        this.bridgeProvider = bridgeProvider;
        this.sourceProvider = sourceProvider;
    }
    
    @Override
    public CastPlayer get() {
        final CastContext castContext = (CastContext)this.castContextProvider.get();
        final Handler handler = (Handler)this.handlerProvider.get();
        final MainHandlerDispatcher mainHandlerDispatcher = (MainHandlerDispatcher)this.eventBusProvider.get();
        final SourceResolver sourceResolver = (SourceResolver)this.playlistProvider.get();
        // bridgeProvider must supply the CastSessionController and sourceProvider the
        // QueueController. CastPlayer.seekTo later casts that queue controller to
        // CastQueueCallback.
        final CastSessionController castSessionController = (CastSessionController)this.bridgeProvider.get();
        final QueueController queueSource = (QueueController)this.sourceProvider.get();
        // CastPlayer null-checks every argument, so a provider that returns null makes get() throw
        // NullPointerException.
        return new CastPlayer(castContext, handler, mainHandlerDispatcher, sourceResolver, castSessionController, queueSource);
    }
}
