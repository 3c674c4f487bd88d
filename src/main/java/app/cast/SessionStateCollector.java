/*
 * Coroutine body that runs for each connection-state value emitted to CastPlayerController. It
 * attaches the controller's listener to the connected session. It then copies the session's volume
 * into the store and hands mute handling to processMuteChange.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastSession;

import app.playback.ReducerProvider;
import app.playback.SetRemoteVolume;
import connection.ConnectionState;
import app.volume.VolumeState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SessionStateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CastPlayerController owner;

    public SessionStateCollector(CastPlayerController castPlayerController, Continuation completion) {
        super(2, completion);
        this.owner = castPlayerController;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SessionStateCollector(owner, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invoke builds a fresh instance for each value and runs its body to completion at once;
        // the body acts on the current session, not on the emitted ConnectionState.
        SessionStateCollector collector = (SessionStateCollector) create((ConnectionState) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        CastPlayerController controller = owner;
        CastSession currentSession = CastUtils.getConnectedSession(controller.castContext);
        if (currentSession != null) {
            currentSession.addCastListener(controller.listener);
        }

        // The session is looked up again after the listener is attached; when no session is
        // connected, nothing is synced.
        CastSession session = CastUtils.getConnectedSession(controller.castContext);
        if (session != null) {
            ReducerProvider stateStore = controller.store;
            // state is read before SetRemoteVolume is dispatched, so processMuteChange compares
            // against the store's mute flag as it stood then; a store value of 30 against a
            // session at 0.5 dispatches SetRemoteVolume(50).
            VolumeState state = (VolumeState) stateStore.getReducer().remoteBufferState.state.getValue();
            if (state.value != CastVolume.getVolumePercent(session)) {
                stateStore.dispatch(new SetRemoteVolume(CastVolume.getVolumePercent(session)));
            }
            controller.processMuteChange(session, state);
        }

        return Unit.INSTANCE;
    }
}
