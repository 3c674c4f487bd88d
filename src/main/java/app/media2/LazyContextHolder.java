package app.media2;

import android.content.Context;

import app.lang.Lazy2;
import app.text.DispatchingInvoker;
import app.util5.AppHelpers;

public final class LazyContextHolder {
    public final Context context;
    public final Lazy2 castContext;

    public LazyContextHolder(Context context2) {
        // Throws NullPointerException at construction rather than later, when the context is first
        // used.
        context2.getClass();
        this.context = context2;
        // Only the wrapper is built here; its value comes from the invoker given this holder.
        this.castContext = AppHelpers.createLazy(new DispatchingInvoker(29, this));
    }
}
