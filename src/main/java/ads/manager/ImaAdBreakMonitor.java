package ads.manager;

import app.util4.AppUtils;

import lifecycle.JsBridge;

import dispatch.MainHandlerDispatcher;
import scope.ServiceScope;
import session.SessionContext;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * The scope is built from the session context under the name "ImaAdBreakMonitor". close() cancels
 * it, as ImaAdsLoader.stop() does with its own scope.
 */
public final class ImaAdBreakMonitor implements JsBridge {
    public final MainHandlerDispatcher dispatcher;
    public final SlotRegistry registry;
    public final ServiceScope scope;
    public final AdBreakWarningReporter switchLambda;

    public ImaAdBreakMonitor(SessionContext context, MainHandlerDispatcher dispatcher, SlotRegistry registry) {
        context.getClass();
        dispatcher.getClass();
        registry.getClass();

        this.dispatcher = dispatcher;
        this.registry = registry;
        this.scope = AppUtils.createLogger(context, "ImaAdBreakMonitor", 2);
        this.switchLambda = new AdBreakWarningReporter(this);
    }

    @Override
    public final void close() {
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
