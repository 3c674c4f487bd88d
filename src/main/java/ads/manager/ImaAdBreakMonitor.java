package ads.manager;

import A.S0_2;

import ads.bridge.JsBridge;

import dispatch.MainHandlerDispatcher;
import scope.ServiceScope;
import session.SessionContext;

/**
 * The scope is built from the session context under the name "ImaAdBreakMonitor". release() passes
 * it to Nh.A_2.h, as ImaAdsLoader.stop() does with its own scope.
 */
public final class ImaAdBreakMonitor implements JsBridge {
    public final MainHandlerDispatcher dispatcher;
    public final SlotRegistry registry;
    public final ServiceScope scope;
    public final S0_2 switchLambda;

    public ImaAdBreakMonitor(SessionContext context, MainHandlerDispatcher dispatcher, SlotRegistry registry) {
        context.getClass();
        dispatcher.getClass();
        registry.getClass();

        this.dispatcher = dispatcher;
        this.registry = registry;
        this.scope = fh.i_2.p(context, "ImaAdBreakMonitor", 2);
        this.switchLambda = new S0_2(15, this);
    }

    @Override
    public final void release() {
        Nh.A_2.h(this.scope, null);
    }
}
