/*
 * Lookups on a CastContext's current session that return null when nothing is found: the connected
 * session, its RemoteMediaClient, and that client's MediaQueue. Each method rejects a null context
 * with NullPointerException.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public abstract class CastUtils {
    public static final CastSession getConnectedSession(CastContext context) {
        context.getClass();
        CastSession currentCastSession = context.getSessionManager().getCurrentCastSession();
        if (currentCastSession != null && currentCastSession.isConnected()) {
            return currentCastSession;
        }
        return null;
    }

    public static final MediaQueue getMediaQueue(CastContext context) {
        context.getClass();
        // Null when there is no session or no client.
        RemoteMediaClient client = CastUtils.getRemoteMediaClient(context);
        if (client != null) {
            return client.getMediaQueue();
        }
        return null;
    }

    /**
     * Unlike getConnectedSession, this does not check isConnected, so the client is looked up even
     * for a session that is not connected.
     */
    public static final RemoteMediaClient getRemoteMediaClient(CastContext context) {
        context.getClass();
        CastSession currentCastSession = context.getSessionManager().getCurrentCastSession();
        if (currentCastSession != null) {
            return currentCastSession.getRemoteMediaClient();
        }
        return null;
    }
}
