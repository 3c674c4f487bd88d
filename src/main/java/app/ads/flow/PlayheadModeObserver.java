package app.ads.flow;

import kotlinx.coroutines.CoroutineScopeKt;

import alsania.SourceResolver;
import bridge.JsBridge;
import dispatch.MainHandlerDispatcher;
import handlers.PlayerEventHandler;
import paging.PagingCollector;
import playbackstate.PlayheadMode;
import app.player5.PlaybackController;
import scope.ServiceScope;
import session.SessionContext;
import app.playback.PlayerStore;
import scope.ScopeFactory;

import java.util.Objects;

/**
 * Observes playhead mode changes published by the player store.
 */
public final class PlayheadModeObserver implements JsBridge {

    public final PlayerStore sessionStore;
    public final MainHandlerDispatcher analytics;
    public final SourceResolver messenger;
    public final PlaybackController clock;
    public final ClockSync stateHolder;

    public final ServiceScope scope;

    /**
     * Not set in the constructor, so it is null until assigned.
     */
    public PlayheadMode currentMode;

    /**
     * sessionContext is used only to create the scope and is not kept.
     */
    public PlayheadModeObserver(SessionContext sessionContext, PlayerStore sessionStore, MainHandlerDispatcher analytics,
                                 SourceResolver messenger, PlaybackController clock, ClockSync stateHolder) {
        this.sessionStore = Objects.requireNonNull(sessionStore);
        this.analytics = Objects.requireNonNull(analytics);
        this.messenger = Objects.requireNonNull(messenger);
        this.clock = Objects.requireNonNull(clock);
        this.stateHolder = Objects.requireNonNull(stateHolder);

        // Everything launched in this scope ends when cancel() runs.
        this.scope = ScopeFactory.createLogger(Objects.requireNonNull(sessionContext));
        // Collect the store's playhead mode flow in this observer's scope.
        Qh.t0_2 playheadFlow = sessionStore.getSnapshot().playheadState.flow;
        // Function reference to processPlayheadModeChange. The name and signature strings identify
        // the bound method.
        PlayerEventHandler eventHandler = new PlayerEventHandler(2, this, PlayheadModeObserver.class, "processPlayheadModeChange",
                "processPlayheadModeChange(Lcom/bitmovin/player/core/state/playback/PlayheadMode;)V", 4, 1);
        // Collection lasts until cancel() cancels the scope.
        Qh.s_2.s(new PagingCollector(2, playheadFlow, eventHandler), scope);
    }

    @Override
    public void dispose() {
        CoroutineScopeKt.cancel(scope, null);
    }
}
