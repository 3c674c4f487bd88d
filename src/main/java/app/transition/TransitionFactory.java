package app.transition;

import app.model.ImageResult;
import app.target.TransitionTarget;

public interface TransitionFactory {
    /**
     * Shared factory that always yields a NoneTransition.
     */
    public static final DefaultTransitionFactory NONE = new DefaultTransitionFactory();

    Transition create(TransitionTarget request, ImageResult result);
}
