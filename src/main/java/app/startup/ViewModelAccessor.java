/*
 * Returns one of three view-model inputs of a MainActivity on demand. For kinds 0 to 14, the
 * remainder of kind divided by 3 chooses: 0 gives the default factory, 1 the ViewModelStore, 2 the
 * default creation extras. Any other kind, including negatives, falls to the default and returns
 * the extras. Example: kind 7 gives the store, while kind 15 gives the extras, not the factory.
 */
package app.startup;

import com.velnemex.ethanol.tv.ui.MainActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelAccessor implements Function0 {
    public final int kind;
    public final MainActivity this$0;

    public ViewModelAccessor(MainActivity mainActivity, int i) {
        this.kind = i;
        this.this$0 = mainActivity;
    }

    @Override
    public final Object invoke() {
        // Each value is fetched when invoke runs, not when the accessor is built.
        switch (this.kind) {
            case 0:
                return this.this$0.getDefaultViewModelProviderFactory();
            case 1:
                // ComponentActivity throws IllegalStateException here if the activity is not yet
                // attached to its Application.
                return this.this$0.getViewModelStore();
            case 2:
                return this.this$0.getDefaultViewModelCreationExtras();
            case 3:
                return this.this$0.getDefaultViewModelProviderFactory();
            case 4:
                return this.this$0.getViewModelStore();
            case 5:
                return this.this$0.getDefaultViewModelCreationExtras();
            case 6:
                return this.this$0.getDefaultViewModelProviderFactory();
            case 7:
                return this.this$0.getViewModelStore();
            case 8:
                return this.this$0.getDefaultViewModelCreationExtras();
            case 9:
                return this.this$0.getDefaultViewModelProviderFactory();
            case 10:
                return this.this$0.getViewModelStore();
            case 11:
                return this.this$0.getDefaultViewModelCreationExtras();
            case 12:
                return this.this$0.getDefaultViewModelProviderFactory();
            case 13:
                return this.this$0.getViewModelStore();
            default:
                return this.this$0.getDefaultViewModelCreationExtras();
        }
    }
}
