package alsania;

import bridge.JsBridge;
import coroutinesupport.ScopeFactory;
import app.ads.flow.Timeline;
import launch.CoroutineLauncher;
import scope.ServiceScope;
import session.SessionContext;
import app.playback.PlayerStore;

/**
 * Runs StartOffsetLoop in its own named scope, from construction until dispose().
 */
public final class LocalStartOffsetController implements JsBridge {
    public final SourceResolver context;
    public final PlaybackRequestHolder holder;
    public final ServiceScope job;
    public final PlayerStore source;

    public LocalStartOffsetController(PlayerStore source, SourceResolver context, SessionContext anyContext, SeekHandler controlFacade, Timeline playerEvents, PlaybackRequestHolder holder) {
        this.source = source;
        this.context = context;
        this.holder = holder;
        this.job = ScopeFactory.createScope(anyContext, "LocalStartOffsetService", 2);
        // The loop starts inside the constructor, so it may run before the caller has finished
        // wiring this object.
        CoroutineLauncher.launch(this.job, null, null, new StartOffsetLoop(this, null), 3);
    }

    @Override
    public final void dispose() {
        // Cancelling the scope stops StartOffsetLoop; the controller does not restart it.
        CoroutineLauncher.cancel(this.job, null);
    }
}
