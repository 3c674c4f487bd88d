/*
 * Adapter that gives all nine SessionManagerListener<CastSession> callbacks empty bodies, so a
 * subclass overrides only the transitions it handles and the rest do nothing.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

public abstract class CastSessionListenerBase implements SessionManagerListener<CastSession> {
    public CastSessionListenerBase() {
    }

    /**
     * CastSessionListener does not override suspension, the two failure callbacks, resuming,
     * ending or ended, so these empty bodies are what runs for them.
     */
    @Override
    public void onSessionSuspended(CastSession session, int reason) {
    }

    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
    }

    @Override
    public void onSessionEnding(CastSession session) {
    }
}
