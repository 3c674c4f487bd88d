package app.transition;

import android.graphics.drawable.Drawable;

import app.model.DrawableResult;
import app.model.ErrorResult;
import app.model.ImageResult;
import app.target.TransitionTarget;

import kotlin.NoWhenBranchMatchedException;

/**
 * Applies the result without animation.
 */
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
        // Only drawable and error results are handled; any other ImageResult subtype throws.
        if (imageResult instanceof DrawableResult) {
            drawable = ((DrawableResult) imageResult).drawable;
        } else if (imageResult instanceof ErrorResult) {
            drawable = ((ErrorResult) imageResult).drawable;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Throws NullPointerException when the target is null.
        target.getClass();
    }
}
