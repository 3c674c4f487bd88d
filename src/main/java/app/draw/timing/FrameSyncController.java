/*
 * Holds a timing scope, an event sink and a session config, plus mutable started and retries
 * fields that begin as false and zero.
 */
package app.draw.timing;

import app.rum.timing.TimingScope;

import session.SessionConfig;

import telemetry.EventSink;

public final class FrameSyncController implements UiHost {
    public final SessionConfig config;
    public static final long TIMEOUT_NANOS;
    public boolean started;
    public int retries;
    public final EventSink store;
    public final TimingScope scope;

    static{
        int ignored = Lh.a.d;
        // Set once at class load from a one-minute input passed through Ke.d_2.P and then Lh.a.j.
        TIMEOUT_NANOS = Lh.a.j(Ke.d_2.P(1, Lh.c_2.MINUTES));
        Ke.d_2.P(90, Lh.c_2.SECONDS);
    }

    public FrameSyncController(TimingScope scope, EventSink store, SessionConfig config){
        this.scope = scope;
        this.store = store;
        this.config = config;
    }
}
