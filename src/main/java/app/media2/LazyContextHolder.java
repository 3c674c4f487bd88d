package app.media2;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlin.Lazy;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.util5.AppHelpers;

public final class LazyContextHolder {
    public final Context context;
    public final Lazy castContext;
    /**
     * The display's size in pixels, taken when the holder is built: the thumbnail lookup picks the
     * thumbnail nearest to it and the video track selector caps its size at it.
     */
    public final MutableStateFlow<Resolution> resolution;

    public LazyContextHolder(Context context2) {
        // Throws NullPointerException at construction rather than later, when the context is first
        // used.
        context2.getClass();
        this.context = context2;
        // Only the wrapper is built here; the shared CastContext is fetched on first use.
        this.castContext = AppHelpers.createLazy(() -> CastContextHelper.getCastContext(this.context));
        DisplayMetrics metrics = context2.getResources().getDisplayMetrics();
        this.resolution = StateFlowKt.MutableStateFlow(new Resolution(metrics.widthPixels, metrics.heightPixels));
    }
}
