package app.media2;

import android.content.Context;

import kotlin.Lazy;
import app.util5.AppHelpers;

public final class LazyContextHolder {
    public final Context context;
    public final Lazy castContext;

    public LazyContextHolder(Context context2) {
        // Throws NullPointerException at construction rather than later, when the context is first
        // used.
        context2.getClass();
        this.context = context2;
        // Only the wrapper is built here; the shared CastContext is fetched on first use.
        this.castContext = AppHelpers.createLazy(() -> CastContextHelper.getCastContext(this.context));
    }
}
