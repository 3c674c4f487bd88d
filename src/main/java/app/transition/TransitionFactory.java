/*
 * Creates a Transition for a target and an image result; NONE is a shared DefaultTransitionFactory
 * that never animates.
 */
package app.transition;

import coil.request.ImageResult;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public interface TransitionFactory {
    public static final DefaultTransitionFactory NONE = new DefaultTransitionFactory();

    Transition create(TransitionTarget request, ImageResult result);
}
