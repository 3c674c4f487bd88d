/*
 * Chooses how a Coil result reaches its target. Non-success results and memory-cache hits get a
 * NoneTransition, and other successes get a CrossfadeTransition with the stored duration.
 * Factories compare equal by duration alone.
 */
package app.transition;

import coil.request.SuccessResult;
import coil.request.ImageResult;
import coil.decode.DataSource;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

public final class CrossfadeTransitionFactory implements TransitionFactory {
    public final int durationMillis;

    public CrossfadeTransitionFactory(int i) {
        this.durationMillis = i;
        // Validates the duration here as well, so a bad value fails when the factory is made
        // rather than at the first load.
        if (!(i > 0)) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public final Transition create(TransitionTarget target, ImageResult result) {
        if (!(result instanceof SuccessResult)) {
            return new NoneTransition(target, result);
        }
        // Results served from the memory cache are shown without a crossfade.
        if (((SuccessResult) result).getDataSource() == DataSource.MEMORY_CACHE) {
            return new NoneTransition(target, result);
        }
        return new CrossfadeTransition(target, result, this.durationMillis);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof CrossfadeTransitionFactory && ((CrossfadeTransitionFactory) obj).durationMillis == this.durationMillis;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode(false) is 1237, so a 300 ms factory hashes to 300*31+1237 = 10537.
        return Boolean.hashCode(false) + (this.durationMillis * 31);
    }
}
