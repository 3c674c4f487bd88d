package host.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.SessionManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stands for the Cast framework's CastContext as Google Play services gives it on a device with
 * Play services and no Cast receiver in reach (Play services is a host program that the Robolectric
 * host does not have; robolectric.properties registers this shadow for every run). The first
 * getSharedInstance(context) makes the one CastContext of the process (kept from test to test, as
 * the app's process-wide objects that hold it are), without its constructor (Robolectric's added
 * no-argument one), with one ShadowSessionManager; the cast state is
 * NO_DEVICES_AVAILABLE until a test starts a connected session through that session manager.
 * Only the members the app calls: getSharedInstance() and (context), getSessionManager(),
 * getCastState().
 */
@Implements(value = CastContext.class, isInAndroidSdk = false)
public class ShadowCastContext {
    private static CastContext sharedInstance;

    private SessionManager sessionManager;

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = Shadow.newInstanceOf(CastContext.class);
        }
        return sharedInstance;
    }

    /** The instance made by getSharedInstance(context), null before it, as in the framework. */
    @Implementation
    protected static CastContext getSharedInstance() {
        return sharedInstance;
    }

    @Implementation
    protected SessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = Shadow.newInstanceOf(SessionManager.class);
        }
        return sessionManager;
    }

    @Implementation
    protected int getCastState() {
        CastSession session = getSessionManager().getCurrentCastSession();
        if (session == null) {
            return CastState.NO_DEVICES_AVAILABLE;
        }
        return session.isConnected() ? CastState.CONNECTED : session.isConnecting() ? CastState.CONNECTING : CastState.NOT_CONNECTED;
    }

    /** The session manager's shadow, through which a test plays a receiver. */
    public ShadowSessionManager getShadowSessionManager() {
        return Shadow.extract(getSessionManager());
    }

    /** The shared instance's shadow, made if it is not yet. */
    public static ShadowCastContext shared(Context context) {
        return Shadow.extract(CastContext.getSharedInstance(context));
    }
}
