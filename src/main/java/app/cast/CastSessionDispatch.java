/*
 * Replays a session's current phase to the listener; connecting is checked first, and a session
 * that is neither connecting nor connected triggers nothing.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastSession;

public abstract class CastSessionDispatch {
    public static final void dispatchSessionState(CastSession receiver, CastSessionListener listener) {
        if (receiver.isConnecting()) {
            listener.onConnecting(receiver);
        } else if (receiver.isConnected()) {
            listener.onConnected(receiver);
        }
    }
}
