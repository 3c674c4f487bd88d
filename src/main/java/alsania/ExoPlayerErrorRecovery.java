package alsania;

import app.ads.flow.PlaybackPositionReader;
import app.player5.PlaybackController;
import app.playback.PlayerStore;
import app.util4.AppUtils;
import dispatch.MainHandlerDispatcher;
import lifecycle.JsBridge;
import scope.ServiceScope;
import session.SessionContext;

/**
 * Holds the stores, source resolver, position reader and a named scope. release passes that scope
 * to Nh.A_2.h with no cause.
 */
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
        // The string labels this scope; PlayerVolumeObserver passes null here instead.
        this.scope = AppUtils.createLogger(sessionContext, "ExoPlayerErrorRecoveringService", 2);
    }

    @Override
    public final void release() {
        Nh.A_2.h(this.scope, null);
    }
}
