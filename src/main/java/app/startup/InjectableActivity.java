/*
 * Base activity that wires a Hilt component into a FragmentActivity. The constructor registers a
 * ContextInjector that injects fields once the context exists. getComponentManager builds one
 * ActivityComponentManager on first use, under a lock. onCreate fetches the saved-state holder,
 * and onDestroy clears it.
 */
package app.startup;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.velnemex.ethanol.tv.ui.MainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

public abstract class InjectableActivity extends FragmentActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder holder;
    public volatile ActivityComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set by ContextInjector on first injection, so later context callbacks skip it.
     */
    public boolean injected = false;

    public InjectableActivity() {
        // The cast requires every instance to be a MainActivity; any other subclass throws
        // ClassCastException while being constructed.
        addOnContextAvailableListener(new ContextInjector((MainActivity) this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets readers skip the lock once it is set,
        // and the check inside the lock stops two threads from each building a manager.
        if (this.componentManager == null) {
            final Object lock = this.lock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory with the factory of the app's component, which builds
        // the app's view models. requireNonNull throws if the default is null.
        final ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, Objects.requireNonNull(defaultViewModelProviderFactory));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // ComponentActivity's onCreate dispatches the context-available listeners, so
        // ContextInjector has already run before the holder is fetched.
        super.onCreate(savedInstanceState);
        // Only an application that is itself a component manager gives this activity a holder.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.holder = this.getComponentManager().getSavedStateHandleHolder();
            // An invalid holder is given this activity's default creation extras.
            if (this.holder.isInvalid()) {
                this.holder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // holder stays null when the application has no component.
        if (this.holder != null) {
            this.holder.clear();
        }
    }
}
