package ads.player;

import app.dispatch.PlayerEventHandler;
import app.paging.VolumeFlowAdapter;
import app.playback.PlayerStore;
import app.util4.AppUtils;
import bridge.JsBridge;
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
        Qh.s_2.s(new VolumeFlowAdapter(2, s.getState().player.volume, new PlayerEventHandler(2, (VolumeChangeHandler) this, VolumeChangeHandler.class, "processVolumeChange", "processVolumeChange(Lcom/bitmovin/player/core/state/player/Volume;)V", 4, 6)), this.volumeState);
    }

    @Override
    public final void release() {
        // The same scope the constructor's collection runs in is passed to Nh.A_2.h.
        Nh.A_2.h(this.volumeState, null);
    }
}
