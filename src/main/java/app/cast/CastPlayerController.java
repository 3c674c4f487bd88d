/*
 * Links the playback store and the connected cast session in both directions. The constructor
 * launches two flow collectors in one scope. Connection-state changes run SessionStateCollector,
 * which attaches the listener and copies the session's volume and mute into the store.
 * Volume-state changes run processVolumeChange, which pushes the store's values to the session.
 * dispose() cancels that scope and detaches the listener.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import java.io.IOException;

import bridge.JsBridge;
import dispatch.MainHandlerDispatcher;
import app.playback.EndAdBreak;
import app.playback.ReducerProvider;
import app.playback.ShowAdBreak;
import app.playback.events.MutedEvent;
import app.playback.events.Unmuted;
import app.util4.AppUtils;
import app.volume.VolumeState;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.FlowKt;

import scope.ServiceScope;

import session.SessionContext;

public final class CastPlayerController implements JsBridge {
    /**
     * Last mute flag read from the session; processMuteChange compares against it so events go out
     * only when the flag changes.
     */
    public boolean muted;
    public final ReducerProvider store;
    public final MainHandlerDispatcher sink;
    public final CastContext castContext;
    public final ServiceScope job;
    public final CastListener listener;

    @Override
    public final void dispose() {
        CoroutineScopeKt.cancel(job, null);
        CastSession session = CastUtils.getConnectedSession(castContext);
        if (session != null) {
            session.removeCastListener(listener);
        }
    }

    public final void processMuteChange(CastSession session, VolumeState state) {
        boolean muted = this.muted;
        this.muted = session.isMute();
        // A mismatch between the store's isMuted and the session dispatches EndAdBreak when the
        // session is muted and ShowAdBreak otherwise.
        if (state.isMuted != session.isMute()) {
            if (session.isMute()) {
                store.dispatch(EndAdBreak.INSTANCE);
            } else {
                store.dispatch(ShowAdBreak.INSTANCE);
            }
        }

        // Example: the cached flag was false and the session is now muted, so one MutedEvent is
        // sent; a repeat call with the same session state sends nothing.
        if (this.muted != muted) {
            if (this.muted) {
                sink.dispatchEvent(new MutedEvent());
            } else {
                sink.dispatchEvent(new Unmuted());
            }
        }
    }

    public final void processVolumeChange(VolumeState volumeState) {
        CastSession castSession = CastUtils.getConnectedSession(castContext);
        if (castSession != null) {
            int volumePercent = CastVolume.getVolumePercent(castSession);
            int value = volumeState.value;
            // Store value 40 against a session at 0.37 (37 percent) sets the volume to 0.4; equal
            // percents skip the setVolume call.
            if (volumePercent != value) {
                try {
                    castSession.setVolume(value / 100.0);
                } catch (IOException ignored) {
                    // Ignored
                }
            }

            if (castSession.isMute() != volumeState.isMuted) {
                try {
                    castSession.setMute(volumeState.isMuted);
                } catch (IOException ignored) {
                    // Ignored
                }
            }
        }
    }

    public CastPlayerController(SessionContext playerExtra, ReducerProvider sourceProvider, MainHandlerDispatcher playerStore, CastContext castContext) {
        super();
        this.store = sourceProvider;
        this.sink = playerStore;
        this.castContext = castContext;

        // The scope and the listener must be assigned before the collectors start, because both
        // collectors run in this scope and SessionStateCollector reads controller.listener.
        this.job = AppUtils.createLogger(playerExtra, null, 3);
        this.listener = new CastListener();
        FlowKt.launchIn(FlowKt.onEach(store.getReducer().remoteConnectionState.state, new SessionStateCollector(this, null)), job);
        FlowKt.launchIn(FlowKt.onEach(store.getReducer().remoteBufferState.state, (volumeState, continuation) -> {
            processVolumeChange((VolumeState) volumeState);
            return Unit.INSTANCE;
        }), job);
    }
}
