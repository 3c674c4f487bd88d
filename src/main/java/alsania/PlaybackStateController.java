package alsania;

import app.playback.events.StallEnded;
import bridge.JsBridge;
import scope.ScopeFactory;
import dispatch.MainHandlerDispatcher;
import app.ads.flow.ClockSync;
import app.playback.events.StallStarted;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.playback2.PlayState;
import connection.ConnectionState;
import scope.ServiceScope;
import session.SessionContext;
import app.caststate.CastStateKt;
import app.playback.PlayerStore;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.playback.events.CastPlaybackFinishedEvent;
import app.playback.events.CastPlayingEvent;
import app.playback.events.PlayingEvent;

/**
 * Tracks the playback state flow and chooses between two controllers. Collection runs in its own
 * scope until dispose().
 */
public final class PlaybackStateController implements JsBridge {
    public boolean attached;
    public final PlaybackController2 liveController;
    public final ServiceScope job;
    public PlayState playbackState;
    public final PlayerStore source;
    public final MainHandlerDispatcher sourceInfo;
    public final PlaybackController2 vodController;
    public final ClockSync trackSelector;

    public PlaybackStateController(SessionContext sessionContext, PlayerStore source, MainHandlerDispatcher sourceInfo, PlaybackController2 liveController, PlaybackController2 vodController, ClockSync trackSelector) {
        this.source = source;
        this.sourceInfo = sourceInfo;
        this.liveController = liveController;
        this.vodController = vodController;
        this.trackSelector = trackSelector;
        this.job = ScopeFactory.createLogger(sessionContext);
        // Takes the current state before subscribing, so playbackState has a value before the
        // first flow update arrives.
        this.playbackState = (PlayState) source.getSnapshot().phaseState.state.getValue();
        this.playbackState = (PlayState) source.getSnapshot().phaseState.state.getValue();
        StateFlow playbackFlow = source.getSnapshot().phaseState.state;
        // Each play state of the flow goes to processPlaybackUpdate, collected in this
        // controller's scope.
        Function2<Object, Object, Object> updateCallback = (value, continuation) -> {
                processPlaybackUpdate((PlayState) value); return Unit.INSTANCE; };
        FlowKt.launchIn(FlowKt.onEach(playbackFlow, updateCallback), this.job);
    }

    @Override
    public final void dispose() {
        // Cancels the scope and stops the playbackFlow collection started in the constructor.
        CoroutineScopeKt.cancel(this.job, null);
    }

    /**
     * Applies a new play state to the active controller and sends the matching player events.
     * playbackState keeps the state before it, and attached whether playback was running when a
     * stall began (a Playing state after such a stall sends no second Playing event).
     */
    public final void processPlaybackUpdate(PlayState state) {
        MainHandlerDispatcher dispatcher = this.sourceInfo;
        PlayState last = this.playbackState;
        switch (state) {
            case Finished:
                // Leaving a stall sends StallEnded. Without a pending seek the player is paused.
                if (last == PlayState.Stalled) {
                    dispatcher.dispatchEvent(new StallEnded());
                }
                if (this.source.getSnapshot().trackStateRef.state.getValue() == null) {
                    getActiveController().pause();
                }
                break;
            case Play:
                getActiveController().play();
                break;
            case Stalled:
                this.attached = last == PlayState.Playing;
                dispatcher.dispatchEvent(new StallStarted());
                break;
            case Playing:
                getActiveController().play();
                if (last == PlayState.Stalled) {
                    dispatcher.dispatchEvent(new StallEnded());
                    if (!this.attached) {
                        dispatchPlaying(dispatcher);
                    }
                } else {
                    dispatchPlaying(dispatcher);
                }
                break;
            case Paused:
                // The Paused event (SetSpeedAction) is sent where the pause starts (dispatchPause,
                // or the ExoPlayer's follower alsania.PlaybackController), so not a second time here.
                getActiveController().pause();
                if (isPlaybackStarted()) {
                    dispatcher.dispatchEvent(new CastPlaybackFinishedEvent());
                }
                break;
            default:
                break;
        }
        this.playbackState = state;
    }

    private void dispatchPlaying(MainHandlerDispatcher dispatcher) {
        dispatcher.dispatchEvent(new PlayingEvent(currentTime()));
        if (isPlaybackStarted()) {
            dispatcher.dispatchEvent(new CastPlayingEvent());
        }
    }

    private double currentTime() {
        return ((Number) this.source.getSnapshot().progressState.state.getValue()).doubleValue();
    }

    /**
     * Decided on every call from current state, so consecutive calls may return different
     * controllers.
     */
    public final PlaybackController2 getActiveController() {
        if (isPlaybackStarted()) {
            return this.vodController;
        }
        return this.liveController;
    }

    public final boolean isPlaybackStarted() {
        // Casting counts while the remote connection is connected or disconnecting.
        return CastStateKt.isCastActive((ConnectionState) this.source.getReducer().remoteConnectionState.state.getValue());
    }
}
