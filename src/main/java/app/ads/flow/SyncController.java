/*
 * Watches playback from the store: the constructor combines the snapshot's progressState and
 * playback flows and, in a scope created from the session context, hands each combined pair to a
 * TimeShiftChangeHandler built with this object; dispose() cancels that scope, which ends the
 * collection.
 */
package app.ads.flow;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.flow.StateFlow;

import bridge.JsBridge;
import media.config.PlayerConfig;
import scope.ServiceScope;
import app.playback.PlayerStore;
import session.SessionContext;
import scope.ScopeFactory;

import dispatch.MainHandlerDispatcher;

/**
 * Combines two of the store's state flows in {@link #scope} until {@link #close()} is called.
 */
public final class SyncController implements JsBridge {
    public final ServiceScope scope;
    public double offset;
    public final double minStep;
    public final MainHandlerDispatcher dispatcher;

    public SyncController(SessionContext controller, PlayerStore store, PlayerConfig config, MainHandlerDispatcher dispatcherProvider) {
        super();
        controller.getClass();
        store.getClass();
        config.getClass();
        dispatcherProvider.getClass();

        this.dispatcher = dispatcherProvider;
        this.scope = ScopeFactory.createLogger(controller);

        double minStep = config.getTweaksConfig().getTimeChangedInterval();
        // Values below 0.025 are raised to it, so 0.01 becomes 0.025 while 0.5 stays.
        this.minStep = minStep < 0.025 ? 0.025 : minStep;

        StateFlow trackFlow = store.getSnapshot().progressState.state;
        StateFlow progressFlow = store.getSnapshot().playback.state;

        TimeShiftChangeHandler flowStep = new TimeShiftChangeHandler(store, this);

        // combine emits only after both flows hold a value, then again whenever either changes.
        kotlinx.coroutines.flow.FlowKt.launchIn(kotlinx.coroutines.flow.FlowKt.combine(trackFlow, progressFlow, (time, state, continuation) -> { flowStep.handle((Double) time, (app.playback2.PlaybackState) state); return kotlin.Unit.INSTANCE; }), scope);
    }

    @Override
    public final void dispose() {
        CoroutineScopeKt.cancel(scope, null);
    }
}
