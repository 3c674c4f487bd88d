package app.startup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import app.di.AppComponent;
import app.di.AppContainer;
import app.di.AppModule;

import activity.ComponentActivity;

import com.velnemex.ethanol.tv.ui.MainActivity;

import compat.CompatActivity;

import contextaware.ContextListener;

import app.login2.ElementSet;

public final class ContextInjector implements ContextListener {
    public final int kind;
    public final FragmentActivity this$0;

    public ContextInjector(FragmentActivity activity, int i) {
        this.kind = i;
        this.this$0 = activity;
    }

    @Override
    public final void onContextAvailable(ComponentActivity componentActivity) {
        // Kind 0 requires a MainActivity and every other kind requires a CompatActivity. A
        // mismatched activity fails with ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.this$0;
                // The injected flag keeps injection to one run, even if the context becomes
                // available again.
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    AppModule appModule = ((AppComponent) ((MainActivityInjector) mainActivity.generatedComponent())).module;
                    mainActivity.appContainer = (AppContainer) appModule.appContainerProvider.get();
                    mainActivity.settingsStore = (ElementSet) appModule.elementSetProvider.get();
                    return;
                }
                return;
            default:
                CompatActivity activity = (CompatActivity) this.this$0;
                AppCompatDelegate delegate = activity.getDelegate();
                // Delegate calls run before and after the saved-state lookup, so this order must
                // be kept.
                delegate.a();
                activity.getSavedStateRegistry().a("androidx:appcompat");
                delegate.d();
                return;
        }
    }
}
