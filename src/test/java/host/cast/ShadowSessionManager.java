package host.cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands for the Cast framework's SessionManager of ShadowCastContext's CastContext (Google Play
 * services' session manager; no Cast receiver is in reach): no current session, and the listeners
 * the app adds are kept until it removes them. A test plays a receiver with startSession(session,
 * sessionId), which makes the session current and tells the kept listeners.
 * Only the members the app calls: getCurrentCastSession(), add/removeSessionManagerListener(listener, type).
 */
@Implements(value = SessionManager.class, isInAndroidSdk = false)
public class ShadowSessionManager {
    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();
    private final List<Class<?>> types = new ArrayList<>();
    private CastSession currentSession;

    @Implementation
    protected CastSession getCurrentCastSession() {
        return currentSession;
    }

    @Implementation
    protected <T extends com.google.android.gms.cast.framework.Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add(listener);
        types.add(type);
    }

    @Implementation
    protected <T extends com.google.android.gms.cast.framework.Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            types.remove(index);
        }
    }

    /** The listeners the app has added and not removed. */
    public List<SessionManagerListener<?>> getListeners() {
        return new ArrayList<>(listeners);
    }

    /** A receiver session starts: it becomes current, and the listeners of its type hear onSessionStarting, then onSessionStarted. */
    public void startSession(CastSession session, String sessionId) {
        currentSession = session;
        for (SessionManagerListener<CastSession> listener : listenersOf(session)) {
            listener.onSessionStarting(session);
        }
        for (SessionManagerListener<CastSession> listener : listenersOf(session)) {
            listener.onSessionStarted(session, sessionId);
        }
    }

    @SuppressWarnings("unchecked")
    private List<SessionManagerListener<CastSession>> listenersOf(CastSession session) {
        List<SessionManagerListener<CastSession>> matching = new ArrayList<>();
        for (int i = 0; i < listeners.size(); i++) {
            if (types.get(i).isInstance(session)) {
                matching.add((SessionManagerListener<CastSession>) listeners.get(i));
            }
        }
        return matching;
    }
}
