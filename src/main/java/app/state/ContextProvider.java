package app.state;

import android.content.Context;

import app.util5.LayoutHelper;

import coroutine.CoroutineLauncher;

public final class ContextProvider implements ug.a {

    public final int kind;
    public final Context context;

    public ContextProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kind 0 runs the suspend block that builds the network state manager. Any other kind
        // creates a nav controller.
        switch (this.kind) {
            case 0:
                return CoroutineLauncher.runSuspend(lg.j.a, new NetworkStateManagerSuspend(this.context, null));
            default:
                return LayoutHelper.createNavController(this.context);
        }
    }
}
