/*
 * Factory that always wraps the result in a NoneTransition. All instances are equal and share the
 * class's hash code, so they act as a single value.
 */
package app.transition;

import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class DefaultTransitionFactory implements TransitionFactory {
    @Override
    public final Transition create(TransitionTarget target, ImageResult result) {
        return new NoneTransition(target, result);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof DefaultTransitionFactory;
    }

    @Override
    public final int hashCode() {
        return DefaultTransitionFactory.class.hashCode();
    }
}
