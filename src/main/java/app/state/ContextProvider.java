/*
 * Wraps a Context as a no-argument function whose result depends on kind. Kind 0 builds the
 * initial state by running InitialStateSuspend to completion on the calling thread. Any other kind
 * asks LayoutHelper for a nav controller.
 */
package app.state;

import android.content.Context;

import app.util5.LayoutHelper;

import kotlinx.coroutines.BuildersKt;

public final class ContextProvider implements kotlin.jvm.functions.Function0<Object> {

    public final int kind;
    public final Context context;

    public ContextProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Kind 0 blocks the caller until the suspend block returns.
        switch (this.kind) {
            case 0:
                // runBlocking declares InterruptedException for Java callers; Function0 can't.
                try {
                return BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new InitialStateSuspend(this.context, null));
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            default:
                // Every kind other than 0, including negative values, lands here.
                return LayoutHelper.createNavController(this.context);
        }
    }
}
