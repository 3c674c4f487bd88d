package app.startup;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;
import app.interceptors.Dispatcher;
import app.util5.CommonHelpers;

import activity.ComponentActivity;

import com.velnemex.ethanol.tv.ui.MainActivity;

import components.ViewModelComponentBuilder;

import factories.FactoryEntryPoint;
import factories.ViewModelFactory;

import generated.ComponentProvider;

import managers.ComponentManager;
import managers.RetainedViewModel;

import saved.LoggingPolicy;

import java.util.Objects;

public abstract class InjectableActivity extends FragmentActivity implements ComponentProvider {
    public LoggingPolicy holder;
    public volatile ComponentManager componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // Registered in the constructor so injection runs as soon as a context exists. The cast
        // means every subclass must be a MainActivity.
        addOnContextAvailableListener(new ContextInjector((MainActivity) this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking: componentManager is volatile, so at most one manager is created
        // and other threads see it fully built.
        if (this.componentManager == null) {
            final Object lock = this.lock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform default factory with the component's view model builder.
        // requireNonNull throws if the default is null.
        final ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        final AppComponent component = (AppComponent) (FactoryEntryPoint) Dispatcher.resolve(FactoryEntryPoint.class, this);
        final ViewModelComponentBuilder viewModelComponent = component.builder();
        final LoggingPolicy holder = new LoggingPolicy(component.module, component.dependencies);
        return new ViewModelFactory(viewModelComponent, Objects.requireNonNull(defaultViewModelProviderFactory), holder);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getApplication() instanceof ComponentProvider) {
            final ComponentManager retainedManager = (ComponentManager) this.getComponentManager().target;
            final RetainedViewModel obj = (RetainedViewModel) ComponentManager.createProvider(retainedManager.context, (ComponentActivity) retainedManager.target).get(CommonHelpers.toKClass(RetainedViewModel.class));
            this.holder = obj.savedStateHolder;
            // onDestroy clears these extras, so a recreated activity stores its own here.
            if (this.holder.creationExtras == null) {
                this.holder.creationExtras = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // holder stays null when the application is not a ComponentProvider.
        if (this.holder != null) {
            this.holder.creationExtras = null;
        }
    }
}
