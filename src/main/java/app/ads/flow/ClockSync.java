/*
 * Keeps the player store's playback time in step with a clock. The constructor starts a
 * ConfigCollector coroutine on a session-derived scope, and dispose() cancels that scope.
 * reportTime() reads one of two TimeSources and dispatches the value to the store as a
 * SetPlaybackTime action.
 */
package app.ads.flow;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import bridge.JsBridge;
import app.playback.PlayerStore;
import app.playback.SetPlaybackTime;
import session.SessionContext;
import scope.ServiceScope;
import scope.ScopeFactory;

public final class ClockSync implements JsBridge {
    public final ServiceScope scope;
    public final PlayerStore reporter;
    public final TimeSource clock;
    public final TimeSource optionalClock;

    public ClockSync(SessionContext ssn, PlayerStore reporter, TimeSource clock, TimeSource optionalClock) {
        this.reporter = reporter;
        this.clock = clock;
        this.optionalClock = optionalClock;
        this.scope = ScopeFactory.createLogger(ssn);
        // This instance is handed to ConfigCollector while the constructor still runs, so all
        // fields are assigned before that point.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (coroutineScope, continuation) -> new ConfigCollector(this).invoke(coroutineScope, continuation));
    }

    @Override
    public final void dispose() {
        // Cancelling with no cause stops the ConfigCollector coroutine launched in the
        // constructor, along with anything else started on this scope.
        CoroutineScopeKt.cancel(scope, null);
    }

    /**
     * Passing true selects optionalClock and false selects clock.
     */
    public final void reportTime(boolean useOptionalClock) {
        TimeSource source = useOptionalClock ? optionalClock : clock;
        // Only the optional clock is checked. If it is requested and absent, the call throws
        // IllegalStateException and nothing is dispatched.
        if (useOptionalClock && source == null) {
            throw new IllegalStateException("Required value was null.");
        }
        SetPlaybackTime playbackTime = new SetPlaybackTime(source.getCurrentTime());
        reporter.dispatch(playbackTime);
    }
}
