/*
 * Owns a named coroutine scope for the object's lifetime: the constructor launches
 * SessionStartAction in it at once, and dispose cancels the scope and with it that job.
 */
package alsania;

import bridge.JsBridge;
import scope.ScopeFactory;
import app.ads.flow.Timeline;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import scope.ServiceScope;
import session.SessionContext;
import app.playback.PlayerStore;

public final class LocalStartOffsetController implements JsBridge {
    public final SourceResolver context;
    public final PlaybackRequestHolder holder;
    public final ServiceScope job;
    public final PlayerStore source;

    public LocalStartOffsetController(PlayerStore source, SourceResolver context, SessionContext anyContext, SeekHandler controlFacade, Timeline playerEvents, PlaybackRequestHolder holder) {
        this.source = source;
        this.context = context;
        this.holder = holder;
        this.job = ScopeFactory.createLogger(anyContext, "LocalStartOffsetService");
        // The launch hands out this before the constructor returns; the fields it may read are
        // assigned above, so new assignments belong before this line.
        BuildersKt.launch(this.job, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SessionStartAction(this).run(continuation));
    }

    @Override
    public final void dispose() {
        CoroutineScopeKt.cancel(this.job, null);
    }
}
