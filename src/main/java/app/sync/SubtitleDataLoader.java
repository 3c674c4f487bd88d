/*
 * Launches a PublishCoroutine on its own scope when constructed, passing the player store, itself
 * and a cue listener, and cancels that scope on dispose.
 */
package app.sync;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Job;
import bridge.JsBridge;
import session.SessionContext;
import app.playback.PlayerStore;
import scope.ServiceScope;
import subtitles.CueListener;
import media.subtitles.SubtitleTrack;
import scope.ScopeFactory;

public final class SubtitleDataLoader implements JsBridge {
    public final ServiceScope scope;
    public Job job;
    public SubtitleTrack track;

    public SubtitleDataLoader(PlayerStore store, SessionContext context, CueListener listener) {
        // These getClass calls throw NullPointerException for any null argument before the scope
        // is created.
        store.getClass();
        context.getClass();
        listener.getClass();
        scope = ScopeFactory.createLogger(context);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PublishCoroutine(store, this, listener, null));
    }

    @Override
    public final void dispose() {
        // Cancelling the scope stops the coroutine launched in the constructor; the job field is
        // not touched here.
        CoroutineScopeKt.cancel(scope, null);
    }
}
