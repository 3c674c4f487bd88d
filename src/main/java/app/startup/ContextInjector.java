/*
 * Sets up an activity when its context first becomes available. For kind 0 it fills a
 * MainActivity's app container and settings store from the activity's component. For any other
 * kind it installs the AppCompat view factory and hands the delegate its saved state.
 */
package app.startup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentActivity;

import app.di.ActivityGraph;
import app.di.AppComponent;
import app.di.AppContainer;

import com.velnemex.ethanol.tv.ui.MainActivity;

import app.login2.ElementSet;

public final class ContextInjector implements OnContextAvailableListener {
    public final int kind;
    public final FragmentActivity this$0;

    public ContextInjector(FragmentActivity activity, int i) {
        this.kind = i;
        this.this$0 = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Kind 0 requires a MainActivity and every other kind requires an AppCompatActivity. A
        // mismatched activity fails with ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.this$0;
                // The injected flag makes injection run once; a later callback returns without
                // touching the fields.
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    // generatedComponent() must return an ActivityGraph, whose module supplies
                    // both providers.
                    AppComponent appModule = ((ActivityGraph) mainActivity.generatedComponent()).module;
                    mainActivity.appContainer = (AppContainer) appModule.appContainerProvider.get();
                    mainActivity.settingsStore = (ElementSet) appModule.elementSetProvider.get();
                    return;
                }
                return;
            default:
                AppCompatActivity activity = (AppCompatActivity) this.this$0;
                AppCompatDelegate delegate = activity.getDelegate();
                delegate.installViewFactory();
                // consumeRestoredStateForKey removes the state saved under androidx:appcompat, so
                // the delegate receives it only once.
                delegate.onCreate(activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
        }
    }
}
