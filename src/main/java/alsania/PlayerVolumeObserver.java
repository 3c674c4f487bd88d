/*
 * Copies the local volume state onto the playback controller and reports changes in the muted
 * flag. The constructor subscribes to the reducer's localBufferState flow in a scope it owns, and
 * each emitted VolumeState passes through processVolumeChange. That method remembers the previous
 * state so it can detect when muting starts or ends. dispose cancels the scope, which ends the
 * subscription.
 */
package alsania;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlin.Unit;
import app.playback.events.MutedEvent;
import app.playback.events.Unmuted;
import app.player5.VolumeLambda;

import app.player5.PlaybackController;
import app.playback.ReducerProvider;
import scope.ScopeFactory;
import app.volume.VolumeState;
import dispatch.MainHandlerDispatcher;
import bridge.JsBridge;
import scope.ServiceScope;
import session.SessionContext;

public final class PlayerVolumeObserver implements JsBridge {

    public final MainHandlerDispatcher playerStore;
    public final PlaybackController eventEmitter;
    /**
     * The last state processed; null until the first emission.
     */
    public VolumeState volumeCollector;
    public final ServiceScope scope;

    public PlayerVolumeObserver(SessionContext sessionBase,
            ReducerProvider rateStateProvider,
            MainHandlerDispatcher playerStore,
            PlaybackController eventEmitter) {
        this.playerStore = playerStore;
        this.eventEmitter = eventEmitter;
        // The scope must exist before launchIn below, since the subscription runs in it.
        this.scope = ScopeFactory.createLogger(sessionBase);
        // Each value of the local volume state goes to processVolumeChange, collected in this
        // observer's scope.
        FlowKt.launchIn(FlowKt.onEach(
                rateStateProvider.getReducer().localBufferState.state,
                (value, continuation) -> { processVolumeChange((VolumeState) value); return Unit.INSTANCE; }
        ), this.scope);
    }

    /**
     * Sets the player's volume from the volume state (0 while muted, the 0-100 level scaled to
     * 0..1 otherwise) and sends Muted/Unmuted when the muted flag changes from the last value.
     */
    public final void processVolumeChange(VolumeState volume) {
        PlaybackController player = this.eventEmitter;
        // On the first emission last is null, so that value only sets the volume and never sends
        // Muted or Unmuted.
        VolumeState last = this.volumeCollector;
        if (volume.isMuted) {
            player.runBlocking(new VolumeLambda(player, 0f));
            if (last != null && !last.isMuted) {
                this.playerStore.dispatchEvent(new MutedEvent());
            }
        } else {
            // Example: a value of 50 gives a volume of 0.5f; the level itself is not clamped.
            player.runBlocking(new VolumeLambda(player, volume.value / 100.0f));
            if (last != null && last.isMuted) {
                this.playerStore.dispatchEvent(new Unmuted());
            }
        }
        // Stored after the dispatches so the next call compares against this state.
        this.volumeCollector = volume;
    }

    @Override
    public final void dispose() {
        CoroutineScopeKt.cancel(this.scope, null);
    }
}
