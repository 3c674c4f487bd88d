package app.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import java.io.IOException;

import app.ads.flow.CollectorAdapter2;
import app.bridge.JsBridge;
import dispatch.MainHandlerDispatcher;
import app.dispatch.PlayerEventHandler;
import app.paging.FlowAdapter;
import app.playback.EndAdBreak;
import app.playback.ReducerProvider;
import app.playback.ShowAdBreak;
import app.playback.events.MutedEvent;
import app.playback.events.UnmutedEvent;
import app.session.SessionScope;
import app.util4.AppUtils;
import app.volume.VolumeState;

/**
 * Syncs volume and mute in both directions between the Cast receiver and the store, through two
 * collectors bound to `job`.
 */
public final class CastPlayerController implements JsBridge {
    public boolean muted;
    public final ReducerProvider store;
    public final MainHandlerDispatcher sink;
    public final CastContext castContext;
    public final p7.b_2 job;
    public final CastListener listener;

    @Override
    public final void release() {
        Nh.A_2.h(job, null);
        CastSession session = CastUtils.getConnectedSession(castContext);
        if (session != null) {
            session.removeCastListener(listener);
        }
    }

    /**
     * Two separate comparisons are made. The store versus the receiver decides the store dispatch:
     * EndAdBreak when the receiver is muted, ShowAdBreak otherwise. The cached flag versus the
     * receiver decides the events.
     */
    public final void processMuteChange(CastSession session, VolumeState state) {
        boolean muted = this.muted;
        // The cached flag starts false, so an already-muted session produces one MutedEvent on the
        // first call.
        this.muted = session.isMute();
        if (state.muted != session.isMute()) {
            if (session.isMute()) {
                store.dispatch(EndAdBreak.INSTANCE);
            } else {
                store.dispatch(ShowAdBreak.INSTANCE);
            }
        }

        if (this.muted != muted) {
            if (this.muted) {
                sink.dispatchEvent(new MutedEvent());
            } else {
                sink.dispatchEvent(new UnmutedEvent());
            }
        }
    }

    /**
     * Runs in the store-to-receiver direction. A value of 35 becomes setVolume(0.35). A failed
     * write is dropped with no retry.
     */
    public final void processVolumeChange(VolumeState volumeState) {
        CastSession castSession = CastUtils.getConnectedSession(castContext);
        if (castSession != null) {
            int volumePercent = CastVolume.getVolumePercent(castSession);
            int value = volumeState.value;
            if (volumePercent != value) {
                try {
                    castSession.setVolume(value / 100.0);
                } catch (IOException ignored) {
                    // Ignored
                }
            }

            // Mute is written independently of volume. One may succeed while the other fails.
            if (castSession.isMute() != volumeState.muted) {
                try {
                    castSession.setMute(volumeState.muted);
                } catch (IOException ignored) {
                    // Ignored
                }
            }
        }
    }

    public CastPlayerController(SessionScope playerExtra, ReducerProvider sourceProvider, MainHandlerDispatcher playerStore, CastContext castContext) {
        super();
        this.store = sourceProvider;
        this.sink = playerStore;
        this.castContext = castContext;

        this.job = AppUtils.createLogger(playerExtra, null, 3);
        this.listener = new CastListener();
        // Connection-state emissions run SessionStateCollector, and volume-state emissions call
        // processVolumeChange.
        Qh.s_2.s(new FlowAdapter(2, new CollectorAdapter2(store.getReducer().remoteConnection.state, 3), new SessionStateCollector(this, null)), job);
        // The method name and signature strings go to PlayerEventHandler. Keep them in step if
        // processVolumeChange is renamed or its parameter changes.
        Qh.s_2.s(new FlowAdapter(2, store.getReducer().volume.state, new PlayerEventHandler(2, this, CastPlayerController.class, "processVolumeChange", "processVolumeChange(Lcom/bitmovin/player/core/state/player/Volume;)V", 4, 2)), job);
    }
}
