package alsania;

import adapters.MethodReferenceAdapter;
import bridge.JsBridge;
import scope.ScopeFactory;
import dispatch.MainHandlerDispatcher;
import app.ads.flow.ClockSync;
import flows.FlowAdapter;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.playback2.PlayState;
import playerstate.VolumeState;
import scope.ServiceScope;
import session.SessionContext;
import states.StateUtils;
import app.playback.PlayerStore;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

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
        this.playbackState = (PlayState) source.getSnapshot().playback.playbackFlow.getValue();
        this.playbackState = (PlayState) source.getSnapshot().playback.playbackFlow.getValue();
        StateFlow playbackFlow = source.getSnapshot().playback.playbackFlow;
        // The name and signature strings must match the referenced method. Renaming that method
        // without updating these strings breaks the reference.
        MethodReferenceAdapter updateCallback = new MethodReferenceAdapter(2, this, PlaybackStateController.class, "processPlaybackUpdate",
                "processPlaybackUpdate(Lcom/bitmovin/player/core/state/playback/Playback;)V", 4, 3);
        FlowKt.launchIn(new FlowAdapter(2, playbackFlow, updateCallback), this.job);
    }

    @Override
    public final void dispose() {
        // Cancels the scope and stops the playbackFlow collection started in the constructor.
        CoroutineScopeKt.cancel(this.job, null);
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
        // Reads the current value of the volume state flow and passes it to StateUtils.isReady.
        return StateUtils.isReady((VolumeState) this.source.getStateRoot().volumeState.volumeFlow.getValue());
    }
}
