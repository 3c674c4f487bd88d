// Stand-in for the Didomi consent SDK (io.didomi.sdk.Didomi), which no registry serves here.
// It keeps the consent state that the app reads (ready flag, user status, consent string, vendors)
// and the listeners it registers; it shows no notice and fetches no remote configuration.
package io.didomi.sdk;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;

import java.util.ArrayList;
import java.util.List;

public class Didomi {
    private static final Didomi INSTANCE = new Didomi();

    private boolean ready;
    private int logLevel;
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private final List<EventListener> listeners = new ArrayList<>();
    private final CurrentUserStatus currentUserStatus = new CurrentUserStatus();
    private final UserStatus userStatus = new UserStatus();

    public static Didomi getInstance() {
        return INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }

        public static Didomi getInstance() {
            return INSTANCE;
        }
    }

    /** Without a remote notice configuration the SDK is ready at once; waiting callbacks run. */
    public void initialize(Application application, DidomiInitializeParameters parameters) {
        List<DidomiCallable> callbacks;
        synchronized (this) {
            ready = true;
            callbacks = new ArrayList<>(readyCallbacks);
            readyCallbacks.clear();
        }
        for (DidomiCallable callback : callbacks) {
            callback.call();
        }
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public void onReady(DidomiCallable callback) {
        synchronized (this) {
            if (!ready) {
                readyCallbacks.add(callback);
                return;
            }
        }
        callback.call();
    }

    /** The stand-in's initialisation cannot fail, so error callbacks never run. */
    public void onError(DidomiCallable callback) {
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public CurrentUserStatus getCurrentUserStatus() {
        return currentUserStatus;
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    /** Consent is to be collected while a regulation applies and the user has answered nothing. */
    public boolean shouldUserStatusBeCollected() {
        return isReady()
                && userStatus.getRegulation() != Regulation.NONE
                && userStatus.getPurposes().getConsent().getEnabled().isEmpty()
                && userStatus.getPurposes().getConsent().getDisabled().isEmpty();
    }

    /** The stand-in has no notice UI to attach. */
    public void setupUI(FragmentActivity activity) {
    }

    /** The stand-in has no preferences UI to open. */
    public void showPreferences(Activity activity) {
    }

    public synchronized void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }
}
