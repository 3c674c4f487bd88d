package alsania;

import kotlinx.coroutines.CoroutineScopeKt;

import app.dispatch.PlayerEventHandler;
import app.paging.OnEachFlow;
import app.player5.PlaybackController;
import app.playback.ReducerProvider;
import scope.ScopeFactory;
import app.volume.VolumeState;
import dispatch.MainHandlerDispatcher;
import bridge.JsBridge;
import scope.ServiceScope;
import session.SessionContext;

/**
 * Collects the volume flow inside its own scope and hands each value to processVolumeChange.
 */
public final class PlayerVolumeObserver implements JsBridge {

    public final MainHandlerDispatcher playerStore;
    public final PlaybackController eventEmitter;
    public VolumeState volumeCollector;
    public final ServiceScope scope;

    public PlayerVolumeObserver(SessionContext sessionBase,
            ReducerProvider rateStateProvider,
            MainHandlerDispatcher playerStore,
            PlaybackController eventEmitter) {
        this.playerStore = playerStore;
        this.eventEmitter = eventEmitter;
        // The scope must exist before the flow below is launched in it.
        this.scope = ScopeFactory.createLogger(sessionBase);
        // The name and descriptor strings denote processVolumeChange(Volume) returning void. Keep
        // them in step with that method's name and signature.
        Qh.s_2.s(new OnEachFlow(2,
                rateStateProvider.getReducer().volume.flow,
                new PlayerEventHandler(2, this, PlayerVolumeObserver.class, "processVolumeChange", "processVolumeChange(Lcom/bitmovin/player/core/state/player/Volume;)V", 4, 4)
        ), this.scope);
    }

    @Override
    public final void dispose() {
        // Releases through the same scope the volume collection was launched in.
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
