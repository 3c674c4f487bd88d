/*
 * Stores a track id and a source store, then starts a ZipCoroutine on a scope of its own that
 * dispose cancels.
 */
package app.sync;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import bridge.JsBridge;
import session.SessionContext;
import app.playback.SourceStateStoreWrapper;
import scope.ServiceScope;
import scope.ScopeFactory;

public final class SubtitleStreamLoader implements JsBridge {
    public final ServiceScope scope;
    public final String trackId;
    public final SourceStateStoreWrapper source;

    public SubtitleStreamLoader(String _trackId, SourceStateStoreWrapper _source, SessionContext contextHolder) {
        // The null checks run before any field is set, so a null argument fails without starting
        // the coroutine.
        _trackId.getClass();
        _source.getClass();
        contextHolder.getClass();
        trackId = _trackId;
        source = _source;
        scope = ScopeFactory.createLogger(contextHolder);
        // Because the launch comes last, the coroutine sees trackId, source and scope already
        // assigned.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ZipCoroutine(this, null));
    }

    @Override
    public final void dispose() {
        CoroutineScopeKt.cancel(scope, null);
    }
}
