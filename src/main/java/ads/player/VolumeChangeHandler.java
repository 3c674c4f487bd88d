package ads.player;

import app.playback.PlayerStore;
import app.util4.AppUtils;
import app.volume.VolumeState;
import bridge.JsBridge;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;
import player.events.PlayerWrapper;
import scope.ServiceScope;
import session.SessionContext;

public final class VolumeChangeHandler implements JsBridge {
    public final AdsController player;
    public final ServiceScope volumeState;

    public VolumeChangeHandler(SessionContext context, PlayerStore s, AdsController player) {
        this.player = player;
        this.volumeState = AppUtils.createLogger(context, null, 3);
        // Volume changes from the player store are forwarded to processVolumeChange. The
        // collection runs in volumeState.
        FlowKt.launchIn(FlowKt.onEach(s.getReducer().localBufferState.state, (value, continuation) -> { processVolumeChange((VolumeState) value); return Unit.INSTANCE; }), this.volumeState);
    }

    /**
     * Passes the player's volume and mute state to the ad player while an ad scope exists (the
     * ad player otherwise copies them only when it is created, in AdPlayerFactory).
     */
    public final void processVolumeChange(VolumeState volume) {
        AdComponents components = this.player.getComponents();
        PlayerWrapper wrapper = components != null ? components.adPlayerFactory.playerWrapper : null;
        if (wrapper == null) {
            return;
        }
        wrapper.setVolume(volume.value);
        if (volume.isMuted) {
            wrapper.mute();
        } else {
            wrapper.unmute();
        }
    }

    @Override
    public final void dispose() {
        // The same scope the constructor's collection runs in is cancelled.
        CoroutineScopeKt.cancel(this.volumeState, null);
    }
}
