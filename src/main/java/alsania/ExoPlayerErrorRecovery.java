/*
 * Keeps the playback controller, dispatcher, resolver, store and position reader it is given, and
 * owns a service scope created from the session context under a fixed label. Its only behaviour is
 * teardown: dispose cancels that scope, which ends any coroutines launched in it.
 */
package alsania;

import kotlinx.coroutines.CoroutineScopeKt;

import app.ads.flow.PlaybackPositionReader;
import app.player5.PlaybackController;
import app.playback.PlayerStore;
import scope.ScopeFactory;
import dispatch.MainHandlerDispatcher;
import bridge.JsBridge;
import scope.ServiceScope;
import session.SessionContext;

public final class ExoPlayerErrorRecovery implements JsBridge {

    public final PlaybackController sourceStore;
    public final MainHandlerDispatcher playerStore;
    public final SourceResolver sourceRepository;
    public final PlayerStore sourceProvider;
    public final PlaybackPositionReader retryPolicy;
    public final ServiceScope scope;

    public ExoPlayerErrorRecovery(
            SessionContext sessionContext,
            PlaybackController sourceStore,
            MainHandlerDispatcher playerStore,
            SourceResolver sourceRepository,
            PlayerStore sourceProvider,
            PlaybackPositionReader retryPolicy) {
        this.sourceStore = sourceStore;
        this.playerStore = playerStore;
        this.sourceRepository = sourceRepository;
        this.sourceProvider = sourceProvider;
        this.retryPolicy = retryPolicy;
        // Each instance creates its own scope here, so every instance must be disposed to stop the
        // work running in its scope.
        this.scope = ScopeFactory.createLogger(sessionContext, "ExoPlayerErrorRecoveringService");
    }

    @Override
    public final void dispose() {
        // A null cause cancels with the default cancellation exception. Cancelling a scope that is
        // already cancelled has no further effect.
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
