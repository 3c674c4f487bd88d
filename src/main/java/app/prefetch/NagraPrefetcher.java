/*
 * Implements the JS bridge for a prefetching service. The constructor keeps the playback
 * controller and cast helper, gets a scope from AppUtils.createLogger under the service's name,
 * and hands this object to a DispatchingInvoker passed to AppHelpers.createLazy. dispose cancels
 * that scope.
 */
package app.prefetch;

import kotlinx.coroutines.CoroutineScopeKt;

import app.util4.AppUtils;

import app.util5.AppHelpers;

import app.text.DispatchingInvoker;

import app.drm3.DrmSessionFactory;

import app.player5.PlaybackController;

import app.media2.CastContextHelper;

import dispatch.MainHandlerDispatcher;

import session.SessionContext;

import scope.ServiceScope;

import bridge.JsBridge;

public final class NagraPrefetcher implements JsBridge {
    public final CastContextHelper eventSink;
    public final PlaybackController service;
    public final ServiceScope handle;

    public NagraPrefetcher(SessionContext logger, MainHandlerDispatcher handler, DrmSessionFactory loader,
                           PlaybackController service, CastContextHelper eventSink) {
        this.service = service;
        this.eventSink = eventSink;
        this.handle = AppUtils.createLogger(logger, "NagraConnectPrefetchingService", 2);
        AppHelpers.createLazy(new DispatchingInvoker(21, this));
    }

    @Override
    public final void dispose() {
        // Passing null cancels the scope without a specific cause.
        CoroutineScopeKt.cancel(this.handle, null);
    }
}
