/*
 * Coil transition that crossfades a loaded image into its target and reports it as success or
 * error, using a duration fixed at construction.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import coil.size.Scale;
import coil.request.SuccessResult;
import coil.request.ErrorResult;
import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

import coil.drawable.CrossfadeDrawable;

import kotlin.NoWhenBranchMatchedException;

public final class CrossfadeTransition implements Transition {
    public final int durationMillis;
    public final TransitionTarget request;
    public final ImageResult result;

    public CrossfadeTransition(TransitionTarget target, ImageResult imageResult, int i) {
        this.request = target;
        this.result = imageResult;
        this.durationMillis = i;
        // Rejects zero and negative durations, so transition never builds a drawable with a
        // non-positive duration.
        if (!(i > 0)) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final void transition() {
        boolean fadeStart;
        TransitionTarget target = this.request;
        target.getClass();
        ImageResult imageResult = this.result;
        Drawable drawable = imageResult.getDrawable();
        int i = this.durationMillis;
        Scale scale = imageResult.getRequest().getScale();
        // fadeStart is false only for a SuccessResult whose placeholder was cached. An
        // ErrorResult, or a success without a cached placeholder, gives true.
        if (!(imageResult instanceof SuccessResult) || !((SuccessResult) imageResult).isPlaceholderCached()) {
            fadeStart = true;
        } else {
            fadeStart = false;
        }
        // The start drawable is null, so the crossfade runs from nothing to the result drawable,
        // scaled with the request's Scale.
        CrossfadeDrawable crossfadeDrawable = new CrossfadeDrawable(null, drawable, scale, i, fadeStart, false);
        // A result that is neither a success nor an error throws NoWhenBranchMatchedException.
        // This happens after the drawable is built but before the target is called.
        if (!(imageResult instanceof SuccessResult) && !(imageResult instanceof ErrorResult)) {
            throw new NoWhenBranchMatchedException();
        }
        if (imageResult instanceof SuccessResult) {
            target.onSuccess(crossfadeDrawable);
        } else {
            target.onError(crossfadeDrawable);
        }
    }
}
