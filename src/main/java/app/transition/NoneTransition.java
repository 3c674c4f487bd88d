/*
 * Transition that hands the result's drawable to the target at once, with no animation: a success
 * goes to onSuccess and an error to onError.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import coil.request.SuccessResult;
import coil.request.ErrorResult;
import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

import kotlin.NoWhenBranchMatchedException;

public final class NoneTransition implements Transition {
    public final TransitionTarget request;
    public final ImageResult result;

    public NoneTransition(TransitionTarget target, ImageResult imageResult) {
        this.request = target;
        this.result = imageResult;
    }

    @Override
    public final void transition() {
        Drawable drawable;
        ImageResult imageResult = this.result;
        TransitionTarget target = this.request;
        // A result of any other ImageResult type throws NoWhenBranchMatchedException before the
        // target is called.
        if (imageResult instanceof SuccessResult) {
            drawable = ((SuccessResult) imageResult).getDrawable();
            target.onSuccess(drawable);
        } else if (imageResult instanceof ErrorResult) {
            drawable = ((ErrorResult) imageResult).getDrawable();
            target.onError(drawable);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        target.getClass();
    }
}
