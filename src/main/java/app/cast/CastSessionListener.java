/*
 * Turns cast session-manager callbacks into store actions and player events. A starting session
 * becomes Connecting, and a started or resumed one becomes Connected. Each step also emits an
 * event carrying the device's friendly name. Callbacks that are not overridden keep the base
 * class's empty bodies.
 */
package app.cast;

import dispatch.MainHandlerDispatcher;
import dispatch.WorkerHandlerDispatcher;
import app.playback.ReducerProvider;
import app.playback.SetRemoteConnection;
import app.playback.events.CastStarted;
import app.playback.events.CastWaitingForDevice;
import connection.ConnectionState;
import analytics.payloads.CastPayload;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastSession;

public final class CastSessionListener extends CastSessionListenerBase {
    public final ReducerProvider stateStore;
    public final MainHandlerDispatcher sink;

    public CastSessionListener(ReducerProvider stateStore, MainHandlerDispatcher playerEventHandler, WorkerHandlerDispatcher serviceScope) {
        super();
        this.stateStore = stateStore;
        this.sink = playerEventHandler;
    }

    /**
     * The store is updated before the event is sent; a session without a CastDevice yields a null
     * name, and the payload's number is always 0.0.
     */
    public final void onConnecting(CastSession session) {
        stateStore.dispatch(new SetRemoteConnection(ConnectionState.Connecting));
        CastDevice castDevice = session.getCastDevice();
        sink.dispatchEvent(new CastWaitingForDevice(new CastPayload(0.0, castDevice != null ? castDevice.getFriendlyName() : null)));
    }

    public final void onConnected(CastSession session) {
        stateStore.dispatch(new SetRemoteConnection(ConnectionState.Connected));
        CastDevice castDevice = session.getCastDevice();
        sink.dispatchEvent(new CastStarted(castDevice != null ? castDevice.getFriendlyName() : null));
    }

    @Override
    public final void onSessionStarting(CastSession session) {
        onConnecting(session);
    }

    @Override
    public final void onSessionStarted(CastSession session, String sessionId) {
        onConnected(session);
    }

    /**
     * A resume is reported the same way as a fresh start, whether or not the session was
     * suspended.
     */
    @Override
    public final void onSessionResumed(CastSession session, boolean wasSuspended) {
        onConnected(session);
    }
}
