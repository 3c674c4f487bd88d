/*
 * Adapts a Compose State that holds a BringIntoViewSpec into a BringIntoViewSpec itself. Each
 * scroll-distance query goes to whichever spec the state holds at the moment of the call.
 */
package app.banner;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.runtime.State;

public final class AnimatedFraction implements BringIntoViewSpec {

    public final State sizeState;

    public AnimatedFraction(State sizeState) {
        this.sizeState = sizeState;
    }

    @Override
    public final float calculateScrollDistance(float width, float factor, float scale) {
        return ((BringIntoViewSpec) sizeState.getValue()).calculateScrollDistance(width, factor, scale);
    }
}
