/*
 * Connects a CastSessionListener to the session manager for cast sessions and reports any session
 * that is already in progress at construction.
 */
package app.cast;

import bridge.JsBridge;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

/**
 * Keeps the listener registered from construction until dispose().
 */
public final class CastSessionBinding implements JsBridge {
    public final CastContext castContext;
    public final CastSessionListener listener;

    public CastSessionBinding(CastContext castContext, CastSessionListener listener) {
        super();
        this.castContext = castContext;
        this.listener = listener;
        this.castContext.getSessionManager().addSessionManagerListener(this.listener, CastSession.class);
        // Registration on its own reports only later transitions, so the current session, if there
        // is one, is replayed through CastSessionDispatch.
        CastSession currentSession = this.castContext.getSessionManager().getCurrentCastSession();
        if (currentSession != null) {
            CastSessionDispatch.dispatchSessionState(currentSession, this.listener);
        }
    }

    @Override
    public final void dispose() {
        castContext.getSessionManager().removeSessionManagerListener(this.listener, CastSession.class);
    }
}
